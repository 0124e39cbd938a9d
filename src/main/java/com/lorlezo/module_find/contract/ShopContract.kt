/*
 * Declares the shop contract, in which the presenter loads navigation categories and the view
 * receives them as a Category list.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.bean.find.Category

interface ShopContract {
    interface Presenter : IPresenter<View> {
        //获取导航列表
        fun getTitleList()
    }

    interface View : IView {
        //设置导航数据
        fun setTitleData(list: List<Category>)
    }
}
