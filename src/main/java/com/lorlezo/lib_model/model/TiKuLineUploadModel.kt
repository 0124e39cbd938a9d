/*
 * Sends multipart image uploads through TiKuLineUploadService and passes each service response
 * through WebManager.flatResult, so callers receive an Observable<String> instead of the raw
 * reply.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.TiKuLineUploadService
import io.reactivex.Observable
import okhttp3.MultipartBody

class TiKuLineUploadModel constructor(private val mService: TiKuLineUploadService) {

    /**
     * flatMap calls flatResult once per emitted response; an error from the service call skips
     * flatResult and reaches the subscriber directly.
     */
    fun addCommentImg(multipartBody: List<MultipartBody.Part>): Observable<String> {
        return mService.addCommentImg(multipartBody)
                .flatMap { WebManager.flatResult(it) }
    }

    fun addCircleImg(multipartBody: List<MultipartBody.Part>): Observable<String> {
        return mService.addCircleImg(multipartBody)
                .flatMap { WebManager.flatResult(it) }
    }
}
