/*
 * Connects a networked video course list with its screen. The presenter handles selection counts,
 * opening videos or live sessions, downloads, and shop and audio navigation, and it loads
 * categories by id. The view renders lists, titles, header icons, unlock data and text colours.
 */
package com.lorlezo.module_course.contract

import android.content.Intent
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CateVodUnLock
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import java.util.ArrayList

interface CourseVideoListContract {

    interface Presenter : IPresenter<View> {
        fun checkChange(num: Int)
        /**
         * Returns a nullable String, so callers must handle a missing value.
         */
        fun getQQGroupNum(): String?
        fun goToVideoDetails(position: Int, proTwoExpandPosition: Int, proOneExpandPosition: Int, videoDetails: ItemVideoDetailsBean)
        fun goToLive(videoDetails: ItemVideoDetailsBean?)
        /**
         * goToDownVideo takes VideoCacheBean entries, but addDownDataToDb takes
         * ItemVideoDetailsBean entries.
         */
        fun goToDownVideo(list: ArrayList<VideoCacheBean>)
        fun goToShop()
        fun showWxTeacher()
        fun addDownDataToDb(list: ArrayList<ItemVideoDetailsBean>)
        /**
         * The category id is an Int here, while the view's list methods receive it as a nullable
         * String.
         */
        fun getCateVodList(cate_id: Int)
        fun goToAudio()
    }

    interface View : IBaseView {
        fun showOneVideoData(list: List<ItemVideoDetailsBean>, isLive: Boolean, playType: String?, cateId: String?)
        fun showVideoList(list: List<ItemVideoDetailsBean>, isLive: Boolean, playType: String?, cateId: String?)
        fun showCheckSize(text: String)
        fun showNoCheckSize(text: String)
        fun showTitle(title: String)
        fun showLocalTitle(title: String)
        fun showDeleteSuccess()
        fun initNetClick()
        fun showDownSuccess()
        fun showUnlockData(unlockData: CateVodUnLock)
        fun showWxTeacher(unlockData: CateVodUnLock)
        /**
         * Header content arrives as three pairs of title and image strings, in a fixed argument
         * order.
         */
        fun showHeaderData(mp3IconTitle: String, mp3IconImg: String, qqIconTitle: String, qqIconImg: String, wxIconTitle: String, wxIconImg: String)
        fun showOther(isVisibility: Boolean)
        fun closeDialogInUi(content: String)
        fun dataRefresh()
        fun isFromLocal(isLocal: Boolean)
        fun getIntent(): Intent
        fun showNowNetView()
        fun setTextColorBlue()
        fun setTextColorRed()
    }
}
