/*
 * Describes a tabbed view that takes titles and fragments and toggles edit state. Its presenter
 * hears tab selections and edit clicks, and the edit click carries the current tab index.
 */
package com.lorlezo.module_my.contract

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView

import java.util.ArrayList

interface CourseCollectContract {
    interface View: IView {
        fun setTitles(titles: Array<String>, fragments: ArrayList<Fragment>)
        fun setEditState(isEdit: Boolean)
    }

    interface Presenter : IPresenter<View> {
        fun onTabSelect(position: Int)
        fun onEditClick(currentTab: Int)
    }
}
