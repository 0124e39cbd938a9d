/*
 * Wraps UploadService's multipart upload calls for user icons, goods comment images and feedback
 * files; only uploadFeedbackFile passes the response through WebManager.flatResult, while the
 * other two return the service Observable as is.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.personal.FeedBackResultBean
import com.lorlezo.lib_model.bean.personal.ModifyUserIconBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.UploadService
import io.reactivex.Observable
import okhttp3.MultipartBody

class UploadModel constructor(private var mService: UploadService) {

    /**
     * Callers receive the ModifyUserIconBean exactly as the service emits it, with no flatResult
     * step.
     */
    fun modifyUserIcon(multipartBody: List<MultipartBody.Part>): Observable<ModifyUserIconBean> {
        return mService.modifyUserIcon(multipartBody)
    }

    /**
     * Also yields ModifyUserIconBean straight from the service, without flatResult.
     */
    fun uploadGoodsCommentImg(multipartBody: List<MultipartBody.Part>): Observable<ModifyUserIconBean> {
        return mService.uploadGoodsCommentImg(multipartBody)
    }

    fun uploadFeedbackFile(multipartBody: List<MultipartBody.Part>):
            Observable<FeedBackResultBean> {
        return mService.uploadFeedbackFile(multipartBody)
                .flatMap { WebManager.flatResult(it) }
    }
}
