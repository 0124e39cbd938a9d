/*
 * Declares Retrofit endpoints that post multipart image parts for comments and for circle posts,
 * each returning an RxJava Observable of a BaseObjectDto wrapping a String.
 */
package com.lorlezo.lib_model.service

import com.lorlezo.lib_model.bean.BaseObjectDto

import io.reactivex.Observable

import okhttp3.MultipartBody

import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface TiKuLineUploadService {

    @Multipart
    @POST("/comment/upload_img")
    fun addCommentImg(@Part multipartBody: List<MultipartBody.Part>): Observable<BaseObjectDto<String>>

    @Multipart
    @POST("/circle/upload_img")
    fun addCircleImg(@Part multipartBody: List<MultipartBody.Part>): Observable<BaseObjectDto<String>>

}
