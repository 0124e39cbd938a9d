/*
 * Declares the audio list contract, which covers both network audio and locally downloaded audio.
 * View renders three levels of audio items, a title, selection-size text, unlock data and teacher
 * info. It also switches between click handling for local and network mode. Presenter loads the
 * network or local lists, records downloads, deletes local audio and opens playback, video or
 * download screens.
 */
package com.lorlezo.module_course.contract

import android.content.Intent
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CateMp3Info
import com.lorlezo.lib_model.bean.course.CateMp3ListBean
import com.lorlezo.lib_model.bean.course.ItemAudioDetailsBean
import com.lorlezo.lib_model.bean.course.ItemAudioThreeBean
import com.lorlezo.lib_model.bean.course.ItemAudioTwoBean
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import java.util.ArrayList

interface CourseAudioListContract {
    interface View : IBaseView {

        fun initLocalClick()

        fun initNetClick()

        fun showCheckSize(text: String)

        fun showNoCheckSize(text: String)

        fun showDownSuccess()

        fun showDeleteSuccess()

        val intent: Intent

        val jsonArray: String

        fun showOneAudioData(list: ArrayList<ItemAudioDetailsBean>)

        fun showTwoAudioData(list: ArrayList<ItemAudioTwoBean>)

        fun showThreeAudioData(list: ArrayList<ItemAudioThreeBean>)

        fun showTitle(title: String)

        fun initOneRecyclerView()

        fun initThreeRecyclerView()

        fun initTwoRecyclerView()

        fun setTextColorBlue()

        fun setTextColorRed()

        /**
         * Tells the View which mode is active, so it can pair with initLocalClick or initNetClick.
         */
        fun isFromLocal(isLocal: Boolean)

        fun showNowNetView()

        fun showUnlockData(cateMp3Info: CateMp3Info)

        fun showWxTeacher(cateMp3ListBean: CateMp3ListBean)

    }

    interface Presenter : IPresenter<View> {

        fun deleteLocalAudio(list: ArrayList<ItemAudioDetailsBean>)

        fun refreshData()

        fun addDownDataToDb(list: ArrayList<ItemAudioDetailsBean>)

        fun checkChange(num: Int)

        fun getLocalMp3Lis()

        fun goToDownAudio(list: ArrayList<VideoCacheBean>)

        fun goToVideo()

        fun getCateMp3Lis(cate_id:Int)

        /**
         * Uses the same three-index shape as the video catalog's changePlay: the item's position
         * plus the expand positions of the two outer levels.
         */
        fun goToAudioDetails(position: Int, proTwoExpandPosition: Int, proOneExpandPosition: Int,audioDetails: ItemAudioDetailsBean)

        /**
         * Returns a nullable value, so callers must handle null.
         */
        fun getQQGroupNum(): String?
        fun showWxTeacher()
    }
}
