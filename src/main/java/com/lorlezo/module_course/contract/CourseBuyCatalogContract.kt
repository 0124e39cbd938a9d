/*
 * Declares the contract for a bought course's catalog. View builds its list by type, shows top and
 * bottom lecture labels and one-level or multi-level video data with a live flag, and can play an
 * unlocked video. Presenter loads a category's video list, handles item clicks and edits a seen
 * flag.
 */
package com.lorlezo.module_course.contract

import android.content.Intent
import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean

/**
 * 课程购买
 */

interface CourseBuyCatalogContract {
    interface View : IBaseView {


        fun getIntent(): Intent

        fun initRecyclerView(type:Int)

        fun showBottomLecture(top: List<String>, type: Int)

        fun showTopLecture(top: List<String>, type: Int)

        fun playUnlockedVideo(item: ItemVideoDetailsBean)

        fun showOneVideoData(list: List<ItemVideoDetailsBean>, isLive: Boolean)

        /**
         * Unlike showOneVideoData, this call also passes a nullable play type.
         */
        fun showVideoList(list: List<ItemVideoDetailsBean>, isLive: Boolean, play_type: String?)

        fun showNowNetView()

        fun refreshData()

        /**
         * Returns a nullable value, so the presenter must handle a missing Bundle.
         */
        val dataArguments: Bundle?
    }

    interface Presenter : IPresenter<View> {

        fun onItemVideoClick(videoDetailsBean: ItemVideoDetailsBean)

        fun getCateVodList(cate_id: Int)

        fun eidtSeeData(is_see: Boolean)
    }
}
