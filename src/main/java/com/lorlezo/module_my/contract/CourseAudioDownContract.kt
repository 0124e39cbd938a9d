/*
 * Describes a tabbed screen whose view takes tab titles and their fragments and can mark a tab
 * selected or switch edit state. The presenter is told about tab changes and edit clicks.
 * onEditClick receives the current tab index so it can act on that tab alone.
 */
package com.lorlezo.module_my.contract

import android.content.Intent

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView

import java.util.ArrayList

interface CourseAudioDownContract {
    interface View: IView {
        fun getIntent(): Intent
        /**
         * Titles come as an array and fragments as a list, passed side by side in a single call.
         */
        fun setTitles(titles: Array<String>, fragments: ArrayList<Fragment>)
        fun setEditState(isEdit: Boolean)
        fun setTabSelectedPosition(position: Int)
    }

    interface Presenter : IPresenter<View> {
        fun onTabSelect(position: Int)
        fun onEditClick(currentTab: Int)
    }
}
