/*
 * Defines the view and presenter pair for a screen that lists CustomExamBean items.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.CustomExamBean

/**
 * Description:定制我的试卷
 */
interface CustomExamCategoryContract {
    interface View : IBaseView {

        /**
         * The list is nullable, so an implementation must handle null as well as an empty list.
         */
        fun showData(list: List<CustomExamBean>?)
    }

    interface Presenter : IPresenter<View> {
    }
}
