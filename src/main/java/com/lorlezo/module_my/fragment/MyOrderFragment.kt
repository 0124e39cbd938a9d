/*
 * Shows the user's orders in a pull-to-refresh list and lets each order open its detail page or
 * start payment. Payment takes two steps. startPayment asks the presenter to check the order's
 * coupon, and the orderIsOk callback then stores the order's keys and calls startPay. onPayResult
 * navigates after a successful payment and shows a toast for each known pay mode. A
 * "REFRESH_MY_ORDER" event reloads the list.
 */
package com.lorlezo.module_my.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePaymentFragment
import com.lorlezo.lib_model.bean.find.OrderData
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.module_my.R
import com.lorlezo.module_my.activity.MyOrderActivity
import com.lorlezo.module_my.adapter.MyOrderAdapter
import com.lorlezo.module_my.contract.MyOrderContract
import com.lorlezo.module_my.presenter.MyOrderPresenter
import kotlinx.android.synthetic.main.fragment_my_order.*
import org.greenrobot.eventbus.EventBus
import org.json.JSONException

class MyOrderFragment :
    BasePaymentFragment<String, MyOrderContract.View, MyOrderContract.Presenter>(),
    MyOrderContract.View, MyOrderAdapter.OrderItemClickListener {

    var mPresenter = MyOrderPresenter()
    /**
     * The return type narrows to the concrete presenter, which an override is allowed to do.
     */
    override fun getPresenter(): MyOrderPresenter {
        return mPresenter
    }

    var mAdapter = MyOrderAdapter()
    override fun initLayoutId(): Int = R.layout.fragment_my_order
    override fun initView() {
        super.initView()
        initRecycleView()
        addListener()
    }

    /**
     * Both branches reset the adapter's timer before replacing the items. An empty result is
     * replaced with a new empty list, so the adapter shows its empty view.
     */
    override fun setOrderData(orderLis: ArrayList<OrderData>) {
        if (orderLis.isEmpty()) {
            mAdapter.resetTimer()
            mAdapter.setNewData(arrayListOf())
        } else {
            mAdapter.resetTimer()
            mAdapter.setNewData(orderLis)
        }

    }

    /**
     * The cast assumes the host is MyOrderActivity and throws ClassCastException in any other
     * activity. The order id and time-out flag travel to the detail fragment as arguments.
     */
    override fun onItemClick(id: String, is_time_out: Boolean) {
        val fragment = OrderDetailFragment()
        val bundle = Bundle()
        bundle.putString("order_item_order_id", id)
        bundle.putBoolean("is_time_order", is_time_out)
        fragment.arguments = bundle
        (this.mActivity as MyOrderActivity).skipToFragment(this, fragment)
    }

    override fun startPayment(item: OrderData) {
        // Payment does not start here. It continues in orderIsOk once the coupon check reports
        // back.
        mPresenter.checkCouponIsUse(item.orderid, item)
    }

    override fun refreshSuccess() {
        my_order_refresh_layout.finishRefresh()
    }

    override fun loadMoreSuccess() {
        my_order_refresh_layout.finishLoadMore()
    }

    @Throws(JSONException::class)
    override fun orderIsOk(item: OrderData) {
        LogUtils.d("-------立即支付回调 ---->" + item.pay_type)
        // These values are written before startPay, so they are already stored when payment
        // begins. A null or empty course type is stored as "0".
        SharedPreferencesUtil.getInstance().putValue("order_item_order_id", item.orderid)
        SharedPreferencesUtil.getInstance().putValue(
            "order_from_type",
            if (item.courseType.isNullOrEmpty()) "0" else item.courseType
        )
        SharedPreferencesUtil.getInstance().putValue("order_goods_id", item.goods_id)
        startPay(item)
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Only "REFRESH_MY_ORDER" triggers a reload here. Every other event is handled only by the
        // base class.
        super.receiveEvent(selectTagEvent)
        when (selectTagEvent) {
            "REFRESH_MY_ORDER" -> {
                mPresenter.refreshData()
            }
        }
    }

    /**
     * 我的订单列表的
     */
    private fun initRecycleView() {
        personal_my_order_recycleview.layoutManager = LinearLayoutManager(this@MyOrderFragment.mActivity)
        personal_my_order_recycleview.adapter = mAdapter
        personal_my_order_recycleview.setHasFixedSize(true)
        mAdapter.setOrderItemClickListener(this)
        mAdapter.emptyView = showLogoNullDataView("暂无订单")
    }

    private fun addListener() {
        my_order_refresh_layout.setOnRefreshListener {
            mPresenter.refreshData()
        }
        my_order_refresh_layout.setOnLoadMoreListener {
            mPresenter.loadMore()
        }
    }

    /**
     * On success, course goods open the pay-success screen. Any other goods type reopens the order
     * list and finishes this activity. "pay_sucess" is posted in both cases. A toast with errorMsg
     * follows for WeChat, Alipay or UnionPay, whether the payment succeeded or not. Any other pay
     * mode shows no toast.
     */
    override fun onPayResult(payMode: Int, success: Boolean, errorMsg: String, goodsType: Int) {
        if (success) {
            when (goodsType) {
                GOODS_TYPE_COURSE -> ARouter.getInstance().build("/my/PaySuccessActivity")
                    .navigation()
                else -> {
                    ARouter.getInstance().build("/my/MyOrderActivity").navigation()
                    finishActivity()
                }
            }
            EventBus.getDefault().post("pay_sucess")
        }
        when (payMode) {
            PAY_MODE_WEIXIN -> ToastUtils.showShort("微信支付：$errorMsg")
            PAY_MODE_ALIPAY -> ToastUtils.showShort("支付宝支付：$errorMsg")
            PAY_MODE_UPPAY -> ToastUtils.showShort("银联支付：$errorMsg")
        }
    }

}
