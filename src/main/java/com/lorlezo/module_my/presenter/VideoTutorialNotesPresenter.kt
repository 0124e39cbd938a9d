/*
 * Chooses what the handout panel shows for the current video. Both changeTutorialNotes overloads
 * keep the video's qtt_service_ids and pass its three handout fields to show. show picks either
 * the image list or the shop card and stores serviceId. goToShop later uses serviceId together
 * with the app id and type from the view's intent. Each call replaces the previous video's state,
 * so goToShop uses the last video passed in.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemCollectVideo
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.module_course.contract.VideoTutorialNotesContract

/**
 * The handout of the video playing: its images ("lecture_img", comma-separated) when the video has
 * one (is_lecture "1"); otherwise, when the handout is sold ("lecture_service_id"), the card that
 * opens its goods page.
 */
class VideoTutorialNotesPresenter : BasePresenter<VideoTutorialNotesContract.View>(), VideoTutorialNotesContract.Presenter {

    /**
     * Becomes "" when the video names no lecture service, which makes goToShop return without
     * doing anything.
     */
    private var serviceId = ""
    private var qttServiceIds: String? = ""

    override fun refresh() {}

    override fun changeTutorialNotes(video: ItemVideoDetailsBean) {
        qttServiceIds = video.qtt_service_ids
        show(video.is_lecture, video.lecture_img, video.lecture_service_id)
    }

    override fun changeTutorialNotes(video: ItemCollectVideo) {
        qttServiceIds = video.qtt_service_ids
        show(video.is_lecture, video.lecture_img, video.lecture_service_id)
    }

    private fun show(isLecture: String?, images: String?, lectureServiceId: String?) {
        serviceId = lectureServiceId ?: ""
        if ("1" == isLecture && images.checkNotEmpty()) {
            // Splitting "a,,b" gives ["a", "b"]: blank entries from doubled or trailing commas are
            // dropped.
            mView.showImage(images!!.split(",").filter { it.isNotBlank() }.toMutableList())
            mView.showShopCard(false)
        } else {
            // The list is cleared so the previous video's images do not stay on screen.
            mView.showImage(mutableListOf())
            mView.showShopCard(serviceId.checkNotEmpty())
        }
    }

    override fun goToShop() {
        if (!serviceId.checkNotEmpty()) return
        val intent = mView.getIntent()
        // The app_id and app_type extras go through detailAppId and detailAppType before the route
        // is opened.
        ARouterUtils.goToShopDetailActivity(serviceId, 1, intent.getStringExtra("app_id").detailAppId(),
            intent.getStringExtra("app_type").detailAppType(), qttServiceIds)
    }
}
