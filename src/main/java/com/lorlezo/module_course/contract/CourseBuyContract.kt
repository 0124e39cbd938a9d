/*
 * Declares the contract for a course purchase page that plays a video and sells the course.
 * Presenter receives the page Bundle through setBundle, loads goods detail, checks purchase state
 * and requests a play credential. View plays either a local media path or a VidSts source and
 * switches among buy, unlock, go-study and live-opening layouts. Presenter also counts plays and
 * stores resume and progress positions.
 */
package com.lorlezo.module_course.contract

import android.content.Intent
import android.os.Bundle
import com.aliyun.player.source.VidSts
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CateIdInfo
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.ShopAlreadyButData

/**
 * 课程购买
 */

interface CourseBuyContract {
    interface View : IBaseView {

        val intent: Intent

        fun playLocalVideo(media: String)

        fun setTotalComment(numString: String)

        /**
         * Accepts the Aliyun player's VidSts source, which is the STS-credential form of a video
         * source.
         */
        fun playVideoByVidSts(vidSts: VidSts)

        // 设置跑马灯
        fun setMarqueeText(text: String)


        /**
         * 视频过期显示前往学习的页面
         */
        fun showSingleGoStudy()
        /**
         * 视频未购买显示立即购买或者立即解锁
         */
        fun showSingleBuyOrUnlock(price: String)

        fun showFreeStudyBuy()
        /**
         * 视频已购买，未开通直播，显示去开通直播
         */
        fun showUn0BuyLayout()

        /**
         * 视频已经购买 未开通直播，显示限时免费去学习
         */
        fun hideUn0BuyLayout()

        /**
         * Passes is_chapter as nullable and cateId as a non-null String.
         */
        fun updateGoodsInfo(
            goodInfo: GoodsDetailData,
            is_chapter: String?, cateId: String
        )

        /**
         * Receives a nested list, with one inner list of names per group.
         */
        fun showBuyProperties(names: List<List<String>>)

        /**
         * 显示去免费学习按钮
         */
        fun showGoStudyLayout(unLock: Boolean, isPay: Boolean)

        fun seekToPosition(pos: Int)

        /**
         * Accepts a nullable GoodsDetailData, which matches goBuyCourse on the Presenter.
         */
        fun showShopDetailBuyDialog(goodsDetailData: GoodsDetailData?)

        fun showAlreadyBuyResult(bean: ShopAlreadyButData)
        fun showVideoTitle(videoName: String)

        fun showToUnlock(cateIdInfo: CateIdInfo)
    }

    interface Presenter : IPresenter<View> {

        fun setBundle(arguments: Bundle?)

        /**
         * 判断是否对该课程已经购买
         */
        fun isAlreadyBuy(goodsID: String?, propertyID: String)

        /**
         * 根据视频id获取视频播放凭证
         */
        fun getVidSts(videoID: String)

        fun playVideo(videoId: String)

        fun getCateIdInfo(type_class_id: String, item: GoodsDetailData)

        fun addVideoPlayNum(itemVideo: ItemVideoDetailsBean)

        fun replayVideo()

        /**
         * Takes the trial end time as an Int, while the View's seekToPosition does the actual
         * seek.
         */
        fun seekToHistoryPosition(trialEndTime: Int)

        fun goBuyCourse(goodsDetailData: GoodsDetailData?)

        fun addPraiseShare(cate_id: String)

        fun goFreeUnlock()

        /**
         * Receives the current and total positions as Int, in whatever units the caller reports.
         */
        fun addSpeedProgressToDb(currentPosition: Int, totalPosition: Int)

        /**
         * Takes isShop as a String rather than a Boolean, in the same way as
         * CourseAppraiseContract's getIsShop.
         */
        fun getGoodsDetail(goodsID: String, isShop: String)

    }
}
