/*
 * Declares the contract for the online shop page, where category tabs and a goods list are kept in
 * step. The presenter reads a Bundle, refreshes data, switches tabs by category id and maps
 * positions to scrolls. The view shows the tabs and data, selects a tab and scrolls the list.
 */
package com.lorlezo.module_find.contract

import android.os.Bundle

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.ItemShopGoodsBean

/**
 * 在线商品
 */
interface OnLineShopHomeContract {
    interface Presenter : IPresenter<View> {
        fun setBundle(bundle: Bundle?)
        fun refreshData()
        //选择tab的类别
        fun changeTabByCateId(cateId: String)
        //滚动对应position的数据
        fun scrollToPosition(position: Int,tabDataList: List<ItemShopGoodsBean>)
    }

    interface View : IBaseView {
        fun setTabData(tabList: ArrayList<String>, tabDataList: List<ItemShopGoodsBean>, tabPosition: Int)
        fun setCurrentTabByPosition(position: Int)
        /**
         * 滚动到对应位置
         */
        fun scrollToPosition(position: Int)
    }
}
