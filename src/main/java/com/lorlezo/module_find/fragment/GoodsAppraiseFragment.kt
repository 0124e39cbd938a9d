/*
 * Shows a list of goods appraisals in a pull-to-refresh RecyclerView and, when opened with type 1,
 * a bottom bar with customer-service and buy actions. getInstance packs the arguments into a
 * Bundle, and initView unpacks them, hands the app id and type to the presenter and wires the
 * click and refresh listeners. initData asks the presenter for appraisals using goods_id, which
 * only initView fills, so initView has to run first. The fragment exposes goods_id and
 * appraise_type through getGoodsId and getAppraiseType, takes rows in setData, and stops the
 * refresh or load-more indicator in refreshSuccess and loadMoresuccess.
 */
package com.lorlezo.module_find.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.adapter.GoodsDetailCommentAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.GoodsAppraiseNewDataItemData
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.GoodsOneItemData
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.module_find.R
import com.lorlezo.module_find.contract.GoodsAppraiseContract
import com.lorlezo.module_find.dialog.ShopDetailBuyDialog
import com.lorlezo.module_find.presenter.GoodsdAppraisePresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import java.io.Serializable

class GoodsAppraiseFragment : BasePresenterFragment<String, GoodsAppraiseContract.View,
        GoodsAppraiseContract.Presenter>(), GoodsAppraiseContract.View, OnRefreshListener, OnLoadMoreListener {

    /**
     * Created together with the fragment and returned by getPresenter, so the base class and this
     * fragment work with the same presenter instance.
     */
    private var mPresenter: GoodsdAppraisePresenter = GoodsdAppraisePresenter()
    var goods_id = ""
    var type = 0
    var goodsDetailData: GoodsDetailData? = null
    var buyDialog: ShopDetailBuyDialog? = null
    var commentAdapter: GoodsDetailCommentAdapter = GoodsDetailCommentAdapter()
    var appraise_type = ""

    companion object{
        /**
         * The serializable is read back only when type is 1, and then it must be a GoodsDetailData
         * or the cast in initView throws.
         */
        fun getInstance(type: Int, goods_id: String, serializable: Serializable?,
                        appraiseType : String, appId : String?, appType : String?): GoodsAppraiseFragment {
            val fragment = GoodsAppraiseFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putString("goods_id",goods_id)
            bundle.putSerializable("shop_select_goods_info",serializable)
            bundle.putString("appraise_type",appraiseType)
            bundle.putString("app_id",appId)
            bundle.putString("app_type",appType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getPresenter(): IPresenter<GoodsAppraiseContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_goods_appiaise

    override fun initView() {
        // The app id and type go to the presenter first, because the customer-center click reads
        // them back from the presenter.
        mPresenter.setAppIdType(arguments?.getString("app_id"),arguments?.getString("app_type"))
        // The non-null assertion throws if the fragment was created without an arguments Bundle.
        type = arguments!!.getInt("type", 0)
        if (type == 1) {
            goodsDetailData = arguments!!.getSerializable("shop_select_goods_info") as GoodsDetailData
            requireView().findViewById<LinearLayout>(R.id.goods_appraice_bottom_layout).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.goods_appraice_bottom_layout).visibility = View.GONE
        }
        // Concatenating with an empty string turns a missing argument into the text "null" instead
        // of a null value.
        appraise_type = arguments!!.getString("appraise_type") + ""
        goods_id = arguments!!.getString("goods_id") + ""
        requireView().findViewById<LinearLayout>(R.id.goods_appraice_customer).setOnClickListener {
            ARouter.getInstance().build("/my/CustomCenterActivity")
                    .withString("app_id", mPresenter.appId)
                    .withString("app_type",mPresenter.appType)
                    .navigation()
        }
        requireView().findViewById<TextView>(R.id.shop_detail_buy).setOnClickListener {
            // goodsDetailData is only set when type is 1, so in other modes the buy click does
            // nothing.
            goodsDetailData?.let {
                // a single purchasable item goes straight to order confirmation, otherwise the selection dialog opens
                if ("1" == it.service_type ||
                        ("2" == it.service_type  && it.one_list[0].two_list[0].three_list.size == 1)) {
                    // Assumes the first group's three_list is an ArrayList. The cast fails for any
                    // other list type.
                    val goodsInfo = it.one_list[0].two_list[0].three_list as ArrayList<GoodsOneItemData>
                    // The item counts as out of stock only when is_count is "1" and count is "0".
                    // In that case the server's count_alert is shown, or a fixed fallback message
                    // if it is null or empty.
                    if ("1" == goodsInfo[0].is_count && "0" == goodsInfo[0].count) {
                        ToastUtils.showShort(if (goodsInfo[0].count_alert.isNullOrEmpty()) "库存不足" else goodsInfo[0].count_alert)
                    } else {
                        ARouterUtils.gotoConfirmOrderWithAgreement(1,
                                goodsDetailData, "", 1, goodsInfo,mPresenter.appId,mPresenter.appType)
                    }
                } else {
                    // A new dialog is built on every click, replacing the previous reference.
                    buyDialog = ShopDetailBuyDialog(mActivity)
                    buyDialog?.setWhereFrom(1)
                    buyDialog?.show()
                    goodsDetailData?.let { data -> buyDialog?.setData(data) }
                    // The window is sized after show(). Its height is 80% of the app screen
                    // height, so a 2000 px screen gives a 1600 px dialog.
                    buyDialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                            (ScreenUtils.getAppScreenHeight() * 0.8f).toInt())
                }
            }
        }
        // The fragment is its own refresh and load-more listener. onRefresh and onLoadMore just
        // delegate to the presenter.
        requireView().findViewById<SmartRefreshLayout>(R.id.goods_appraise_refresh).setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.goods_appraise_refresh).setOnLoadMoreListener(this)
        requireView().findViewById<RecyclerView>(R.id.goods_appraice_recycleview).layoutManager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.goods_appraice_recycleview).setHasFixedSize(true)
        // The adapter shows this placeholder whenever it has no rows.
        commentAdapter.setEmptyView(showLogoNullDataView("暂无记录"))
        requireView().findViewById<RecyclerView>(R.id.goods_appraice_recycleview).adapter = commentAdapter
    }

    override fun initData() {
        mPresenter.getGoodsAppraise(goods_id)
    }

    override fun loadMoresuccess() {
        requireView().findViewById<SmartRefreshLayout>(R.id.goods_appraise_refresh).finishLoadMore()
    }

    override fun refreshSuccess() {
        requireView().findViewById<SmartRefreshLayout>(R.id.goods_appraise_refresh).finishRefresh()
    }

    override fun setData(mList: ArrayList<GoodsAppraiseNewDataItemData>) {
        // setNewData replaces the current rows instead of appending, so the list passed in must
        // hold every row to display.
        commentAdapter.setNewData(mList)
    }

    override fun getGoodsId(): String {
        return goods_id
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.refreshData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter.loadMoreData()
    }

    override fun getAppraiseType(): String {
       return appraise_type
    }
}
