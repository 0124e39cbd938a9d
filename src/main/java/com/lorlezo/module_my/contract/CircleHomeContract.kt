/*
 * Couples a view that receives tab beans with a matching array of titles to a presenter whose
 * getTab returns nothing.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.bean.Forum.CircleHomeItemTabBean

interface CircleHomeContract {
    interface View: IBaseView {
        fun showTab(tabList: List<CircleHomeItemTabBean>,titles:Array<String>)
    }
    /**
     * Written fully qualified because this file imports only IBaseView.
     */
    interface Presenter : com.lorlezo.lib_model.base.interfaces.IPresenter<View> {
        fun getTab()
    }
}
