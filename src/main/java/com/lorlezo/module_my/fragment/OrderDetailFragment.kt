/*
 * Shows the details of one order and lets the user copy its number, open or write an evaluation,
 * view logistics, pay or reorder, and open its agreement. initView reads the order id and time-out
 * flag from the arguments and wires the buttons. initData asks the presenter for the order, and
 * setOrderDetailData fills the views and keeps the order in orderInfo for the click handlers. A
 * tap on "立即支付" goes to the presenter's coupon check; startPay, called through the view contract,
 * saves the order to shared preferences and starts the inherited payment flow, whose outcome
 * arrives in onPayResult.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.base.fragment.BasePaymentFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.OrderData
import com.lorlezo.lib_model.bean.find.OrderDetailData
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.RecyclerDecorationHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.module_my.R
import com.lorlezo.module_my.activity.MyOrderActivity
import com.lorlezo.module_my.adapter.AdapterOrderAddress
import com.lorlezo.module_my.contract.OrderDetailContract
import com.lorlezo.module_my.presenter.OrderDetailPresenter

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_order_detail.*

import org.greenrobot.eventbus.EventBus

/**订单详情
 */
@Suppress("UNCHECKED_CAST")
class OrderDetailFragment : BasePaymentFragment<String, OrderDetailContract.View, OrderDetailContract.Presenter>(), OrderDetailContract.View, View.OnClickListener {

    private var mPresenter = OrderDetailPresenter()
    private var orderId = ""
    private var mAddressAdapter = AdapterOrderAddress()
    /**
     * Set from the "is_time_order" argument; true hides the whole bottom action bar.
     */
    private var is_time_out_order = false
    /**
     * Null until setOrderDetailData runs, so taps before the order loads pass null or empty extras
     * through the safe calls below.
     */
    private var orderInfo: OrderDetailData? = null
    override fun getPresenter(): IPresenter<OrderDetailContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_order_detail
    }

    override fun initView() {
        arguments?.let {
            // A missing key leaves the id empty, and that empty id is still sent to
            // getOrderDetail.
            orderId = it.getString("order_item_order_id") ?: ""
            is_time_out_order = it.getBoolean("is_time_order")
        }
        (mActivity as MyOrderActivity).setDefaultTitle("订单详情")
        order_detail_appraise.setOnClickListener(this)
        order_detail_copy.setOnClickListener(this)
        order_detail_logistical.setOnClickListener(this)
        if (is_time_out_order) {
            //过期订单隐藏底部操作栏
            order_detail_bottom_layout.visibility = View.GONE
        }
        recyclerView_order.layoutManager = LinearLayoutManager(mActivity)
        // The divider colour comes from the course module's R class, so that module's resources
        // must be on the classpath.
        recyclerView_order.addItemDecoration(RecyclerDecorationHelper(resources.getDimensionPixelSize(R.dimen.dp_1), resources.getColor(com.lorlezo.module_course.R.color.white_f8f8f8)))
        recyclerView_order.adapter = mAddressAdapter
        addListener()
    }

    /**
     * CheckResult is suppressed because the Disposables returned by subscribe below are not kept.
     */
    @SuppressLint("CheckResult")
    private fun addListener() {
        //评价按钮
        RxView.clicks(order_detail_appraise).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            // The branch depends on the label that setOrderDetailData sets from is_evaluate: "已评价"
            // opens the goods evaluation list, and any other label opens the page for writing one.
            // throttleFirst passes the first click and drops the rest within 300 ms, so a double
            // tap opens one page.
            if (order_detail_appraise.text == "已评价") {
                //查看商品详情评价列表
                ARouter.getInstance().build("/find/GoodsAppraiseActivity")
                    .withString("goods_id", orderInfo?.goods_id ?: null).withInt("type", 2)
                    .withString("app_id", "".detailAppId()).withString("app_type", "".detailAppType()).navigation()
            } else {
                //晒单评价
                ARouter.getInstance().build("/my/AppraiseActivity")
                    .withString("order_item_order_id", orderInfo?.orderid)
                    .withString("order_item_order_time", orderInfo?.utime ?: "")
                    .withString("goods_id", orderInfo?.goods_id)
                    .withString("order_item_goods_img", orderInfo?.thumb_img ?: null)
                    .navigation()
            }
        }
        //复制按钮
        RxView.clicks(order_detail_copy).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            // mActivity!! throws if the fragment is no longer attached.
            val cm = mActivity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The order number shown on screen is copied, so a tap before loading copies whatever
            // text the layout holds.
            val mClipData = ClipData.newPlainText("lable", order_detail_order_id.text)
            cm.primaryClip = mClipData
            ToastUtils.showShort("已复制订单号")
        }
        //物流按钮
        RxView.clicks(order_detail_logistical).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            // Before the order loads, the web page gets an empty URL.
            ARouter.getInstance().build("/module_model/WebViewActivity")
                .withString("web_view_url", orderInfo?.view_url ?: "")
                .withString("web_view_title", "物流信息")
                .navigation()
        }
    }

    override fun initData() {
        // The result comes back through setOrderDetailData.
        mPresenter.getOrderDetail(orderId)
    }

    /**
     * Runs the same copy, evaluation and logistics actions as addListener, with the same label
     * check for evaluation.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.order_detail_copy -> {//复制订单
                val cm = mActivity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val mClipData = ClipData.newPlainText("lable", order_detail_order_id.text)
                cm.primaryClip = mClipData
                ToastUtils.showShort("已复制订单号")
            }
            R.id.order_detail_appraise -> {//晒单
                if (order_detail_appraise.text == "已评价") {
                    //查看商品评价详情
                    ARouter.getInstance().build("/find/GoodsAppraiseActivity")
                        .withString("goods_id", orderInfo?.goods_id ?: null).withInt("type", 2)
                        .withString("app_id", "".detailAppId()).withString("app_type", "".detailAppType()).navigation()
                } else {
                    //晒单评价
                    ARouter.getInstance().build("/my/AppraiseActivity")
                        .withString("order_item_order_id", orderInfo?.orderid)
                        .withString("order_item_order_time", orderInfo?.utime)
                        .withString("goods_id", orderInfo?.goods_id)
                        .withString("order_item_goods_img", orderInfo?.thumb_img ?: null)
                        .navigation()
                }
            }
            R.id.order_detail_logistical -> {
                ARouter.getInstance().build("/module_model/WebViewActivity")
                    .withString("web_view_url", orderInfo?.view_url ?: "")
                    .withString("web_view_title", "物流信息")
                    .navigation()
            }
        }
    }

    override fun setOrderDetailData(orderData: OrderDetailData) {
        orderInfo = orderData
        // A null or empty address list hides the list; otherwise the adapter's data is replaced
        // with the order's addresses.
        if (orderData.address.isNullOrEmpty()) {
            recyclerView_order.visibility = View.GONE
        } else {
            mAddressAdapter.setNewData(orderData.address)
        }
        Glide.with(mActivity!!).load(orderData.thumb_img).apply(GlideHelp.roundedCornersOptions()).into(order_detail_goods_img)
        order_detail_goods_name.text = orderData.goods_name
        order_detail_goods_desc.text = orderData.goods_property
        order_detail_order_id.text = orderData.orderid
        order_detail_pay_time.text = orderData.utime
        // The optional rows below follow one pattern: hide the row when the value is empty,
        // otherwise show it and fill it in.
        if (orderData.valid_time.isNullOrEmpty()) {
            order_detail_valid_layout.visibility = View.GONE
        } else {
            order_detail_valid_layout.visibility = View.VISIBLE
            order_detail_valid_time.text = orderData.valid_time
        }
        // A delivery code of "0" is treated the same as no code.
        if (orderData.delivery_code.isNullOrEmpty() || orderData.delivery_code == "0") {
            order_detail_delivery_code_layout.visibility = View.GONE
        } else {
            order_detail_delivery_code_layout.visibility = View.VISIBLE
            order_detail_delivery_code.text = orderData.delivery_code
        }
        // Any pay_type not listed, including null, shows a blank label.
        order_detail_pay_type.text = when (orderData.pay_type) {
            "2" -> "支付宝"
            "3" -> "银联"
            "4" -> "微信"
            "10" -> "兑换"
            else -> {
                ""
            }
        }
        if (orderData.grounp_rule_str.isNullOrEmpty()) {
            order_detail_group_rule_layout.visibility = View.GONE
        } else {
            order_detail_group_rule_layout.visibility = View.VISIBLE
            order_detail_group_rule_tv.text = orderData.grounp_rule_str
        }

        // toFloat throws NumberFormatException on non-numeric text; "0" or "0.00" hides the row,
        // while "5" shows it with "5".
        if (orderData.coupon.isNotEmpty() && orderData.coupon.toFloat() > 0) {
            order_detail_discount_layout.visibility = View.VISIBLE
            order_detail_discount_tv.text = orderData.coupon
        } else {
            order_detail_discount_layout.visibility = View.GONE
        }

        // Same check for the coupon deduction, for example "3.5" is shown as "-¥3.5".
        if (orderData.coupon_less.isNotEmpty() && orderData.coupon_less.toFloat() > 0) {
            order_detail_coupon_layout.visibility = View.VISIBLE
            order_detail_coupon_tv.text = "-¥" + orderData.coupon_less
        } else {
            order_detail_coupon_layout.visibility = View.GONE
        }

        order_detail_goods_price.text = orderData.goods_price
        order_detail_goods_num.text = "x" + orderData.goods_quantity
        order_detail_goods_delivery.text = orderData.fee
        order_detail_order_price.text = orderData.order_amount
        // This label is what the evaluation click handlers compare against.
        if (orderData.is_evaluate == "1") {
            order_detail_appraise.text = "已评价"
        } else {
            order_detail_appraise.text = "晒单评价"
        }
        if (orderData.view_type == "1") {
            order_detail_logistical.visibility = View.VISIBLE
        } else {
            order_detail_logistical.visibility = View.GONE
        }
        // Status "0" is unpaid and "1" is paid; "2", "3" and any other value leave these views as
        // the layout defines them.
        when (orderData.pay_status) {
            "0" -> {//未支付,判断是否去支付订单
                // The value stored under the order id is a time in seconds, because it is
                // subtracted from currentTimeMillis / 1000. Example: stored 1000 and now 88401
                // gives last = 87401 > 86400, so the button reads "重新发起"; a gap of 3600 gives
                // "立即支付". toLong throws if the stored text is not a number.
                val payOrderTime = SharedPreferencesUtil.getInstance().getValue(orderData.orderid, "").toString()
                if (payOrderTime.isNotEmpty()) {
                    val payTimeLong = payOrderTime.toLong()
                    val last = System.currentTimeMillis() / 1000 - payTimeLong
                    //大于一天，重新发起
                    if (last > 24 * 60 * 60) {
                        order_detail_buy_now.text = "重新发起"
                    } else {
                        order_detail_buy_now.text = "立即支付"
                    }
                } else {
                    // If no pay time is stored for this order, only reordering is offered.
                    order_detail_buy_now.text = "重新发起"
                }
                // Unpaid orders cannot be evaluated.
                order_detail_appraise.visibility = View.GONE
            }
            "1" -> {//已支付
                order_detail_buy_now.visibility = View.GONE
                order_detail_appraise.visibility = View.VISIBLE
                order_detail_pay_time_layout.visibility = View.VISIBLE
            }
            "2" -> {

            }
            "3" -> {

            }
        }
        // Each call to setOrderDetailData replaces this listener, so it always acts on the latest
        // orderData. The action is chosen by the label set above.
        order_detail_buy_now.setOnClickListener {
            if (order_detail_buy_now.text == "重新发起") {
                // A null is_qtt counts as "0"; only "1" together with a non-empty qtt_url opens
                // the H5 page, and every other case opens the product detail page.
                if ("1" == (orderData.is_qtt
                        ?: "0") && orderData.qtt_url.checkNotEmpty()) {
                    ARouterUtils.gotoQuantitonH5(
                        orderData.qtt_url ?: "",
                        TiKuOnLineHelper.getCurrentAppId() ?: "",
                        TiKuOnLineHelper.getCurrentAppType() ?: "",
                        orderData.goods_id, "0")
                } else {
                    ARouter.getInstance().build("/find/ShopDetailActivity")
                        .withString("goods_id", orderData.goods_id)
                        .withString("is_shop", "0")
                        .navigation()
                }
            } else if (order_detail_buy_now.text == "立即支付") {
                //判断优惠券有没有被使用
                mPresenter.checkCouponIsUse(orderData.orderid, orderData)
            }
        }
        (mActivity as BaseFragmentActivity).setHideRightIcon()
        // The right-side "查看协议" text is added only when an agreement exists and its flag is "1";
        // the right icon has already been hidden above.
        orderData.agreement?.let { agreement ->
            if ("1" == agreement.agreement) {
                (mActivity as BaseFragmentActivity).setDefaultRightText("查看协议", R.color.color_333333, Consumer<Any> {
                    ARouter.getInstance().build("/find/ShopServiceAgreementActivity")
                        .withString("web_view_url", agreement.agreement_addr)
                        .withString("from_type_", "order_detail")
                        .navigation()
                })
            }
        }

    }

    /**
     * Saves the order id, agreement, course type and goods id under fixed preference keys before
     * paying. It then copies the order into an OrderData through a JSON round trip: fields whose
     * JSON names match carry over, and the rest take OrderData's defaults.
     */
    override fun startPay(item: OrderDetailData) {
        LogUtils.d("-------立即支付回调 ---->" + item.pay_type)
        SharedPreferencesUtil.getInstance().putValue("order_item_order_id", item.orderid)
        SharedPreferencesUtil.getInstance().putObject("agreement_bean", item.agreement)
        SharedPreferencesUtil.getInstance().putValue("order_from_type", item.courseType)
        SharedPreferencesUtil.getInstance().putValue("order_goods_id", item.goods_id)
        startPay(Gson().fromJson(Gson().toJson(item), OrderData::class.java))   // a listed order is paid again as the order list pays it
    }

    /**
     * On success, course goods open PaySuccessActivity and any other goods type opens
     * MyOrderActivity; then the "pay_sucess" string is posted to EventBus subscribers and the host
     * activity is finished.
     */
    override fun onPayResult(payMode: Int, success: Boolean, errorMsg: String, goodsType: Int) {
        if (success) {

            if (goodsType == GOODS_TYPE_COURSE) {
                ARouter.getInstance().build("/my/PaySuccessActivity").navigation()

            } else {
                ARouter.getInstance().build("/my/MyOrderActivity").navigation()
            }
            EventBus.getDefault().post("pay_sucess")

            finishActivity()
        }
        // The toast runs whether or not the payment succeeded, prefixed with the channel's name;
        // modes other than these three show no toast.
        if (payMode == PAY_MODE_WEIXIN) {
            ToastUtils.showShort("微信支付：$errorMsg")
        } else if (payMode == PAY_MODE_ALIPAY) {
            ToastUtils.showShort("支付宝支付：$errorMsg")
        } else if (payMode == PAY_MODE_UPPAY) {
            ToastUtils.showShort("银联支付：$errorMsg")
        }
    }

    /**
     * Left empty, so this contract callback does nothing on this screen.
     */
    override fun orderIsOk(item: OrderDetailData) {
    }
}
