/*
 * Connects a course list view of ItemGratisClassBean entries with a presenter that loads them,
 * checks for a live session and handles per-item actions. The view can switch a tips animation,
 * show an empty-course layout, close a dialog with given text and refresh its data.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemGratisClassBean

import java.util.ArrayList

interface CourseHomePageContract {
    interface View: IBaseView {
        fun showCourseTipsAnim()
        fun hideCourseTipsAnim()
        fun showGratisClassList(list:ArrayList<ItemGratisClassBean>)
        fun showNoCourseLayout()
        fun closeDialogInUi(content: String)
        fun refreshData()
    }

    interface Presenter : IPresenter<View> {
        fun getGratisClassList()
        /**
         * All three identifiers are non-null Strings.
         */
        fun getCateIdInfo(cateId: String, appId: String, appType: String)
        /**
         * addTop and addHide require a non-null item. make, toDetails and toLive accept null, so
         * their implementations must handle a missing item.
         */
        fun addTop(item: ItemGratisClassBean)
        fun addHide(item: ItemGratisClassBean)
        fun make(item: ItemGratisClassBean?)
        fun toDetails(item: ItemGratisClassBean?)
        fun getHaveLive()
        fun toLive(item: ItemGratisClassBean?)
    }
}
