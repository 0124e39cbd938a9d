/*
 * Declares the contract for the shop home tabs, in which the presenter turns question-bank tab
 * info into shop types and the view shows them with a selected position.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.bean.find.ShopTypeBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineTabInfo

interface ShopHomeContract {
    interface Presenter : IPresenter<View> {
        //获取Tab
        fun getShopTab(tikuTab: List<TiKuOnlineTabInfo>)

        /**
         * It returns a single String built from the whole tab list, while getShopTab returns
         * nothing.
         */
        fun getAppTypesByTiKu(tikuTab: List<TiKuOnlineTabInfo>): String
    }
    interface View : IView {
        fun showShopTab(mList: ArrayList<ShopTypeBean>, tabPosition: Int)
    }

}
