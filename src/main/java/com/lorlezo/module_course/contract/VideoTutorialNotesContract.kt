/*
 * Connects a video notes screen to a presenter that accepts either of two video types. The view
 * swaps videos, shows or hides a shop card and displays image lists.
 */
package com.lorlezo.module_course.contract

import android.content.Intent
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.bean.course.ItemCollectVideo
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean

interface VideoTutorialNotesContract {

    interface Presenter: IPresenter<View> {
        /**
         * Overloaded for ItemVideoDetailsBean and ItemCollectVideo, matching the view's two
         * changeVideo overloads.
         */
        fun changeTutorialNotes(video: ItemVideoDetailsBean)
        fun changeTutorialNotes(video: ItemCollectVideo)
        fun goToShop()
    }

    interface View: IView {
        fun changeVideo(video: ItemVideoDetailsBean)
        fun changeVideo(video: ItemCollectVideo)
        fun getIntent(): Intent
        fun showShopCard(isShow: Boolean)
        fun showImage(imgUrls: MutableList<String>)
    }
}
