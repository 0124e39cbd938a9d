/*
 * Declares a flatter catalog contract for collected videos. View shows one list of
 * ItemCollectVideo and the downloaded videos. Presenter changes the played item using only its
 * position, moves to downloads and plays the next item.
 */
package com.lorlezo.module_course.contract

import android.content.Intent
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemCollectVideo
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import java.util.ArrayList

/**
 * 视频目录继续学习的契约类
 */
interface CollectCatalogVideoListContract {
    interface View:IBaseView{
        fun getIntent(): Intent
        //显示下载的视频列表
        fun showVideoDown(list: ArrayList<VideoCacheBean>)

        //显示视频的列表
        fun showOneVideo(
            list: ArrayList<ItemCollectVideo>,
            position: Int, nowMediaId: String
        )

        fun changePlayVideo(video: ItemCollectVideo)
    }
    interface Presenter:IPresenter<View>{

        /**
         * Takes a single position, because this View shows only one list level.
         */
        fun changePlay(position: Int, item: ItemCollectVideo)

        fun goToDownVideo()

        fun playNext()
    }
}
