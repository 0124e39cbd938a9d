/*
 * Declares a view that shows a CustomInfoBean, hot issues and issue categories, all nullable, and
 * returns a nullable Intent. Its presenter adds nothing to IPresenter, so any loading has to go
 * through IPresenter's own members.
 */
package com.lorlezo.module_my.contract

import android.content.Intent

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.CustomCategoryBean
import com.lorlezo.lib_model.bean.personal.CustomInfoBean
import com.lorlezo.lib_model.bean.personal.CustomIssueBean

interface CustomCenterContract {
    interface View: IBaseView {
        fun showCustomInfo(bean: CustomInfoBean?)
        fun showHotIssueList(list: List<CustomIssueBean>?)
        fun showIssueTypeList(list: List<CustomCategoryBean>?)
        /**
         * Nullable here, unlike the getIntent of the other contracts, so callers must check for
         * null.
         */
        fun getIntent(): Intent?
    }

    interface Presenter : IPresenter<View> {
    }
}
