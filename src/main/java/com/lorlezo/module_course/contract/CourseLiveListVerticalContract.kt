/*
 * Pairs a presenter and a view for a vertical list of live course sessions. The presenter loads
 * data and handles actions on single items, and the view renders grouped sections, dialogs and
 * refreshes.
 */
package com.lorlezo.module_course.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate
import com.lorlezo.lib_model.bean.course.ItemCourseLiveSection
import java.util.ArrayList

interface CourseLiveListVerticalContract {
    interface Presenter : IPresenter<View> {
        fun getData()
        /**
         * All three item handlers take a nullable ItemCourseLiveDate, so their signatures allow a
         * null argument.
         */
        fun goCourseClick(item: ItemCourseLiveDate?)
        fun liveMakeClick(item: ItemCourseLiveDate?)
        fun addPraiseShare(item: ItemCourseLiveDate?)
    }

    interface View : IBaseView {
        fun showData(sectionList : ArrayList<ItemCourseLiveSection>)
        fun closeDialogInUi(content: String)
        fun showUnlockingDialog(item: ItemCourseLiveDate?)
        fun adapterRefresh()
        fun getIsAll():Boolean
    }
}
