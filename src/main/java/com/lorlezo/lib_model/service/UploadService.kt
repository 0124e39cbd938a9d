/*
 * Declares Retrofit multipart upload calls for a user avatar, feedback files and goods comment
 * images. The avatar and goods comment calls return ModifyUserIconBean directly, while the
 * feedback call wraps FeedBackResultBean in BaseObjectDto, so callers must unwrap the two kinds
 * differently.
 */
package com.lorlezo.lib_model.service

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.personal.FeedBackResultBean
import com.lorlezo.lib_model.bean.personal.ModifyUserIconBean

import io.reactivex.Observable

import okhttp3.MultipartBody

import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface UploadService {

    @Multipart
    @POST("/index.php/Register/Index/avatar")
    fun modifyUserIcon(@Part multipartBody: List<MultipartBody.Part>): Observable<ModifyUserIconBean>

    @Multipart
    @POST("/home/add_feedback_file")
    fun uploadFeedbackFile(@Part multipartBody: List<MultipartBody.Part>): Observable<BaseObjectDto<FeedBackResultBean>>

    //商品评论
    @Multipart
    @POST("/index.php/goods/GoodsComment/upload")
    fun uploadGoodsCommentImg(@Part multipartBody: List<MultipartBody.Part>): Observable<ModifyUserIconBean>


}
