/*
 * Describes a tabbed screen: the view takes titles with their fragments, selects a tab by position
 * and switches edit state. The presenter handles tab changes and edit clicks, and each click
 * carries the current tab index so only that tab is affected.
 */
package com.lorlezo.module_my.contract

import android.content.Intent

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView

import java.util.ArrayList

interface CourseVideoDownContract {
    interface View: IView {
        /**
         * Lets the presenter read the Intent through the view.
         */
        fun getIntent(): Intent
        fun setTitles(titles: Array<String>, fragments: ArrayList<Fragment>)
        fun setEditState(isEdit: Boolean)
        fun setTabSelectedPosition(position: Int)
    }

    interface Presenter : IPresenter<View> {
        fun onTabSelect(position: Int)
        fun onEditClick(currentTab: Int)
    }
}
