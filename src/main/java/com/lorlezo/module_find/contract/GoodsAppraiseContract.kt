/*
 * Pairs a presenter and a view for goods reviews: the presenter loads reviews by goods id,
 * refreshes, pages and takes an app id and type. The view gets the list, signals when a refresh or
 * load-more is done, and supplies the goods id and review type.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.bean.find.GoodsAppraiseNewDataItemData

/**
 * It is declared as a class rather than an interface, but it is used only as a holder for the two
 * nested interfaces.
 */
class GoodsAppraiseContract {
    interface Presenter: IPresenter<View> {
        fun getGoodsAppraise(goods_id: String)
        fun refreshData()
        fun loadMoreData()
        fun setAppIdType(appId: String?, appType: String?)
    }

    interface View: IView {
        //设置页面的商品评论数据
        fun setData(mList: ArrayList<GoodsAppraiseNewDataItemData>)
        fun getGoodsId(): String
        fun getAppraiseType(): String
        //刷新完成
        fun refreshSuccess()
        //加载完成
        fun loadMoresuccess()
    }
}
