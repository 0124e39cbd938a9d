/*
 * Declares the contract for the goods detail page: the presenter loads details, checks whether the
 * goods can be bought, and takes an app id, type and qttId. The view refreshes the details, shows
 * the purchase check result, toggles a full-title layout and opens detail or description dialogs.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.GoodsDetailData

interface ShopDetailContract {
    interface Presenter : IPresenter<View> {
        //获取商品详情
        fun getGoodsDetail(goodsID: String, isShop: String)

        //判断商品是否可以购买
        fun alreadyBuy(goods_id: String,property_id: String)

        /**
         * The app id, type and qttId are nullable, unlike the String arguments of the other
         * presenter methods.
         */
        fun setAppIdType(appId: String?, appType: String?,qttId: String?)

        fun getFullTitleDetail()
    }

    interface View : IBaseView {
        //刷新页面数据显示
        fun updateGoodsInfo(goodsDetailData: GoodsDetailData)

        //显示是否可以购买
        fun showAlreadyButResult(is_buy: String, content: String)

        /**
         * The full-title layout is shown and hidden through two separate calls, not one with a
         * flag.
         */
        fun showFullTitleLayout()

        fun hideFullTitleLayout()
        fun showFullDetailDialog(bean: GoodsDetailData)
        fun showFullDesDialog(bean: GoodsDetailData)
    }
}
