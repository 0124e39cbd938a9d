/*
 * Joins a view listing ItemAudioDetailsBean entries, with an edit mode and the host Intent, to a
 * presenter that handles the edit button and removes collected items. The view learns of a removal
 * through cancelSuccess and can take a fresh list through showRefreshList.
 */
package com.lorlezo.module_my.contract

import android.content.Intent

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemAudioDetailsBean

import java.util.ArrayList

interface CourseAudioCollectContract {
    interface View: IBaseView {
        fun getIntent(): Intent
        fun showEdit(isShow: Boolean)
        fun cancelSuccess()
        fun showRefreshList(list:ArrayList<ItemAudioDetailsBean>)
    }

    interface Presenter: IPresenter<View> {
        fun onEditClick()
        /**
         * Receives the whole list of items to cancel in one call, not one id at a time.
         */
        fun cancelAudioCollect(audioList: ArrayList<ItemAudioDetailsBean>)
    }
}
