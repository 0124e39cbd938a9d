/*
 * Builds on the generic LceView and LcePresenter types, with ItemCollectVideo as the item type. It
 * adds the host Intent, an edit toggle and cancellation of collected videos, reported through
 * cancelSuccess.
 */
package com.lorlezo.module_my.contract

import android.content.Intent

import com.lorlezo.lib_model.base.interfaces.LcePresenter
import com.lorlezo.lib_model.base.interfaces.LceView
import com.lorlezo.lib_model.bean.course.ItemCollectVideo

import java.util.ArrayList

interface CourseVideoCollectContract {
    interface View: LceView<ItemCollectVideo> {
        fun getIntent(): Intent
        fun showEdit(isShow: Boolean)
        fun cancelSuccess()
    }

    interface Presenter: LcePresenter<View> {
        fun onEditClick()
        /**
         * Receives the full list of videos to cancel in one call.
         */
        fun cancelVideoCollect(videoList: ArrayList<ItemCollectVideo>)
    }
}
