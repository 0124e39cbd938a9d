/*
 * Declares the live course list contract. View marks calendar dates from a map of String keys to
 * the calendar library's Calendar, and shows the live sessions for a date. Presenter loads the
 * dated entries, finds sessions by year, month and day, and handles live, course and praise-share
 * clicks on items that may be null.
 */
package com.lorlezo.module_course.contract

import com.haibin.calendarview.Calendar
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate
import java.util.ArrayList
import java.util.HashMap

interface CourseLiveListContract {
    interface View : IBaseView {


        fun showCalendarDate(map: HashMap<String, Calendar>)

        fun showLiveList(list: ArrayList<ItemCourseLiveDate>)

        fun adapterRefresh()

        fun closeDialogInUi(content: String)

        fun showUnlockingDialog(item: ItemCourseLiveDate?)

        fun getIsAll(): Boolean
    }

    interface Presenter : IPresenter<View> {

        fun getLiveDateList()

        /**
         * Each of the three date parts is a nullable Int.
         */
        fun findLiveList(year: Int?, month: Int?, day: Int?)

        fun liveMakeClick(item: ItemCourseLiveDate?)

        fun goCourseClick(item: ItemCourseLiveDate?)

        fun addPraiseShare(item: ItemCourseLiveDate?)

    }
}
