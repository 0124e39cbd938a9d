/*
 * Pairs a view that shows CustomIssueBean items and custom info with a presenter bound to that
 * view type. The view also supplies the app ID and app type through getters.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.CustomInfoBean
import com.lorlezo.lib_model.bean.personal.CustomIssueBean

/**
 * Description:定制我的考试列表
 */
interface CustomIssueListContract {
    interface View : IBaseView {
        fun showData(list: List<CustomIssueBean>?)

        fun getAppID(): String

        fun getAppType(): String

        /**
         * The bean is nullable, so an implementation must handle the null case.
         */
        fun showCustomInfo(bean: CustomInfoBean?)
    }

    interface Presenter : IPresenter<View> {
    }
}
