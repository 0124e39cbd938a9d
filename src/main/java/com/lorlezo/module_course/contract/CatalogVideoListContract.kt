/*
 * Declares the view and presenter pair for a video catalog screen. View shows nested video lists,
 * downloaded videos and the item now playing, and it sets up its first-level and deeper lists with
 * an optional footer. Presenter is bound to this View through IPresenter and handles switching the
 * played item, moving to downloads, playing the next item and opening the shop.
 */
package com.lorlezo.module_course.contract

import android.content.Intent
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import java.util.ArrayList

/**
 * 视频目录继续学习的契约类
 */
interface CatalogVideoListContract {
    interface View : IBaseView {

        fun getIntent(): Intent
        //显示视频合集
        fun showVideoList(
            list: List<ItemVideoDetailsBean>,
            one: Int,
            two: Int,
            three: Int, nowMediaId: String, playType: String?
        )

        //显示下载的视频列表
        fun showVideoDown(list: ArrayList<VideoCacheBean>)

        //显示一级的视频列表
        fun showOneVideo(
            list: ArrayList<ItemVideoDetailsBean>,
            position: Int,
            nowMediaId: String
        )

        fun changePlayVideo(video: ItemVideoDetailsBean)

        //初始化一级的RecyclerView
        fun initOneRecyclerView(isShowFooter: Boolean)

        //初始化二、三级的RecyclerView
        fun initVideoRecyclerView(isShowFooter: Boolean)

    }

    interface Presenter : IPresenter<View> {

        /**
         * Receives the clicked item with its own position and the expand positions of the
         * first-level and second-level lists.
         */
        fun changePlay(
            position: Int,
            proTwoExpandPosition: Int, proOneExpandPosition: Int, item: ItemVideoDetailsBean
        )

        fun goToDownVideo()

        fun playNext()

        fun goToShop()
    }

}
