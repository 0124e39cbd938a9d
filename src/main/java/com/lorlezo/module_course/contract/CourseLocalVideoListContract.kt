/*
 * Mirrors the local audio contract for video. The presenter handles edit toggling, selection
 * counts, deletion and opening a video, and the view renders lists, edit state and counts.
 */
package com.lorlezo.module_course.contract

import android.content.Intent
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import java.util.ArrayList

interface CourseLocalVideoListContract {

    interface Presenter: IPresenter<View> {
        fun deleteLocalVideo(list: ArrayList<ItemVideoDetailsBean>)
        fun onEditClick()
        fun checkChange(num: Int)
        fun goToVideoDetails(position: Int, proTwoExpandPosition: Int, proOneExpandPosition: Int, videoDetails: ItemVideoDetailsBean)
    }

    interface View : IBaseView {
        /**
         * Both list methods also carry a live flag and a nullable category id. This one requires
         * an ArrayList, while showVideoList accepts any List.
         */
        fun showOneVideoData(list: ArrayList<ItemVideoDetailsBean>, isLive: Boolean, cateId: String?)
        fun showVideoList(list: List<ItemVideoDetailsBean>, isLive: Boolean, cateId: String?)
        fun showEdit(isEdit: Boolean)
        fun showCheckSize(text: String)
        fun showNoCheckSize(text: String)
        fun showDeleteSuccess()
        fun initLocalClick()
        fun isFromLocal(isLocal: Boolean)
        fun getIntent(): Intent
    }

}
