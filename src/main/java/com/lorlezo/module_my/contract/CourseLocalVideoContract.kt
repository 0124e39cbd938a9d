/*
 * Binds a local-video view of VideoCacheBean entries to a presenter that loads them, switches edit
 * mode and deletes checked items. The view answers getIsHaveData, so the presenter can ask whether
 * anything is shown.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.VideoCacheBean

import java.util.ArrayList

interface CourseLocalVideoContract {
    interface View: IBaseView {
        fun setLocalVideo(list: ArrayList<VideoCacheBean>)
        fun showEdit(isShow: Boolean)
        /**
         * Gets the same list type as setLocalVideo, for the no-network layout.
         */
        fun setNoNetLayout(list: ArrayList<VideoCacheBean>)
        fun showDeleteSuccess()
        fun getIsHaveData(): Boolean
    }

    interface Presenter : IPresenter<View> {
        fun getGratisClassList()
        /**
         * Unlike the other edit handlers here, this one returns a Boolean to its caller.
         */
        fun onEditClick(): Boolean
        fun deleteCheckedList(list: ArrayList<VideoCacheBean>)
    }
}
