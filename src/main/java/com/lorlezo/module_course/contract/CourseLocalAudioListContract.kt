/*
 * Splits local audio browsing into two sides. The presenter loads, refreshes, deletes and opens
 * entries, and the view renders three levels of lists, an edit mode and selection counts. The view
 * exposes getIntent and getJsonArray, so the presenter can read its launch input through the
 * interface alone.
 */
package com.lorlezo.module_course.contract

import android.content.Intent
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemAudioDetailsBean
import com.lorlezo.lib_model.bean.course.ItemAudioThreeBean
import com.lorlezo.lib_model.bean.course.ItemAudioTwoBean
import java.util.ArrayList

interface CourseLocalAudioListContract {

    interface Presenter: IPresenter<CourseLocalAudioListContract.View>{
        fun getLocalMp3Lis()
        fun refreshData()
        fun deleteLocalAudio(list:ArrayList<ItemAudioDetailsBean>)
        fun onEditClick()
        /**
         * checkChange receives the count as an Int, but the view only shows counts as text through
         * showCheckSize and showNoCheckSize.
         */
        fun checkChange(num:Int)
        /**
         * Passes the clicked position and two expand positions together with the chosen
         * ItemAudioDetailsBean.
         */
        fun goToAudioDetails(position: Int, proTwoExpandPosition: Int, proOneExpandPosition: Int, audioDetails: ItemAudioDetailsBean)
    }

    interface View: IBaseView {
        fun showOneAudioData(list: ArrayList<ItemAudioDetailsBean>)
        fun showTwoAudioData(list: ArrayList<ItemAudioTwoBean>)
        fun showThreeAudioData(list: ArrayList<ItemAudioThreeBean>)
        fun initOneRecyclerView()
        fun initTwoRecyclerView()
        fun initThreeRecyclerView()
        fun showEdit(isEdit: Boolean)
        fun showCheckSize(text: String)
        fun showNoCheckSize(text: String)
        fun showDeleteSuccess()
        fun initLocalClick()
        fun isFromLocal(isLocal: Boolean)
        fun getJsonArray(): String
        fun getIntent(): Intent
    }
}
