/*
 * Declares the HTTP endpoints of the main backend as a Retrofit interface, so Retrofit builds the
 * implementation and each call returns an RxJava Observable that makes the request when
 * subscribed. GET methods send their arguments in the query string. Methods marked FormUrlEncoded
 * send their Field or FieldMap arguments as a form body. Most responses come back wrapped in
 * BaseObjectDto for a single object or BaseListObjectDto for a list.
 */
package com.lorlezo.lib_model.service

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.app.AppStartDataBean
import com.lorlezo.lib_model.bean.login.MsgVerifyData
import com.lorlezo.lib_model.bean.login.RegisterResponseData
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import com.lorlezo.lib_model.bean.personal.ExamPointChapterListData
import com.lorlezo.lib_model.bean.personal.TimeDownData
import com.lorlezo.lib_model.bean.tiku.DaKaBean

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MainService {

    @GET("/index.php/home/index/startNew")
    fun getStartData(): Observable<BaseObjectDto<AppStartDataBean>>

    @GET("/index.php/home/index/get_exam_time")
    fun getExamTime(): Observable<BaseObjectDto<TimeDownData>>

    /**
     * The result type is Any, so no response class is tied to this endpoint, and the caller has to
     * inspect the parsed body itself.
     */
    @FormUrlEncoded
    @POST("/index.php/user/index/checkMobile")
    fun checkMobile(@Field("mobile_desc") mobile_desc: String): Observable<Any>

    /**
     * Sends five form fields, including a uuid; the image endpoint below takes a uuid too, as a
     * query parameter.
     */
    @FormUrlEncoded
    @POST("/index.php/user/index/sendVerify")
    fun getMsgVerifyCode(@Field("type") type: String,
                         @Field("mobile") mobile: String,
                         @Field("mobile_desc") mobile_desc: String,
                         @Field("verify") verify: String,
                         @Field("uuid") uuid: String): Observable<BaseObjectDto<MsgVerifyData>>

    @GET("/index.php/user/index/sendVerifyImgs")
    fun getVerifyCode(@Query("uuid") uuid: String): Observable<BaseObjectDto<VerifyCodeData>>

    /**
     * All nine form fields are non-null Strings, so every field is always present in the body,
     * even when its value is empty.
     */
    @FormUrlEncoded
    @POST("/index.php/user/user/reg")
    fun register(@Field("avatar") avatar: String,
                 @Field("password") password: String,
                 @Field("mobile_desc") mobile_desc: String,
                 @Field("nickname") nickname: String,
                 @Field("moblieinfo") moblieinfo: String,
                 @Field("sex") sex: String,
                 @Field("channel") channel: String,
                 @Field("code") code: String,
                 @Field("uuid") uuid: String): Observable<BaseObjectDto<RegisterResponseData>>

    @GET("/index.php/tiku/collection/get_batch")
    fun getTikuSubjectCollection(): Observable<BaseObjectDto<Any>>
    /**
     * Takes a single type filter; the endpoint below returns the same list type but filters on
     * four query values.
     */
    @GET("/index.php/testCenter/testCenter/getTestCenterCateChapterList")
    fun getTikuExamPointList(@Query("type") type:String):Observable<BaseListObjectDto<ExamPointChapterListData>>

    /**
     * All four filters go into the query string as plain strings, so the caller formats any flags
     * or numbers into text beforehand.
     */
    @GET("/index.php/TestCenter/TestCenter/getPointListInfo")
    fun getTikuExamPointCollection(
            @Query("chapter_id") chapter_id:String,
            @Query("type") type:String,
            @Query("is_night") is_night:String,
            @Query("difficulty") difficulty:String):Observable<BaseListObjectDto<ExamPointChapterListData>>


    @GET("/index.php/Home/Activities/getList")
    fun getDaKaData(@Query("id") id:String,@Query("uid") uid:String):Observable<BaseObjectDto<DaKaBean>>

    /**
     * Although this call records data, it is a GET, so id, uid and time travel in the query string
     * and no body is sent.
     */
    @GET("/index.php/Home/Activities/add")
    fun commitDaKa(@Query("id") id:String,
                   @Query("uid") uid:String,
                   @Query("time") time:String):Observable<BaseObjectDto<Any>>

    /**
     * app_id and app_type are nullable; Retrofit leaves a null Field out of the form body. The
     * order of the POST and FormUrlEncoded annotations has no effect.
     */
    @POST("/index.php/QuestionSheet/index/addSheetQuestionShare")
    @FormUrlEncoded
    fun clearLock(@Field("sheet_id") sheet_id:String,
                  @Field("type") type:String,
                  @Field("app_id") app_id:String?,
                  @Field("app_type") app_type:String?):Observable<BaseListObjectDto<Any>>


    /**
     * Each map entry becomes one form field. Retrofit rejects a null key or value in a FieldMap,
     * so callers must fill every entry.
     */
    @POST("/index.php/ReCircle/Index/addCircle")
    @FormUrlEncoded
    fun postCircleQuestion(@FieldMap map: HashMap<String, String>): Observable<BaseObjectDto<Any>>



}
