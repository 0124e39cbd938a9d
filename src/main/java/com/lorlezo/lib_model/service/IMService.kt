/*
 * Declares the HTTP endpoints the app uses for course videos, audio, lectures, comments, notes,
 * favourites, live schedules and playback records, and Retrofit turns them into calls. Every
 * method returns an RxJava Observable. Most wrap one of the envelopes BaseDto, BaseObjectDto<T> or
 * BaseListObjectDto<T>, while replyComment and addComment return Observable<Any>. With an RxJava
 * call adapter, the request runs when the Observable is subscribed, not when the method is called.
 * GET methods send their arguments as @Query parameters and POST methods as @FormUrlEncoded
 * fields, except uploadLecturePic, which sends multipart parts. Nullable arguments such as app_id
 * and app_type are left out of the request when null, because Retrofit skips null query and field
 * values.
 */
package com.lorlezo.lib_model.service

import com.lorlezo.lib_model.bean.BaseDto
import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.comment.CommentData
import com.lorlezo.lib_model.bean.course.CateIdInfo
import com.lorlezo.lib_model.bean.course.CateMp3ListBean
import com.lorlezo.lib_model.bean.course.ItemAudioDetailsBean
import com.lorlezo.lib_model.bean.course.ItemCollectVideo
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate
import com.lorlezo.lib_model.bean.course.ItemGratisClassBean
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.bean.course.LastPlayBean
import com.lorlezo.lib_model.bean.course.NewCateVodListBean
import com.lorlezo.lib_model.bean.course.VidStsBean
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.bean.tiku.ItemTextBooksChildBean
import com.lorlezo.lib_model.bean.tiku.MokaoLiveButtonBean
import com.lorlezo.lib_model.bean.tiku.TextBooksBean

import io.reactivex.Observable

import okhttp3.MultipartBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Every path starts with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path the base URL carries. Field and query names come only from the annotations, not
 * from parameter names or order. For example, addComment and replyComment list similar fields in
 * different orders, and getMediaCommentListInfo sends its type argument as is_type. Course comment
 * actions use /Course/Media paths and lecture comment actions use /Lecture/LectureComment paths.
 * Paging names differ by endpoint: getCommentIdListInfo uses limit and the others use pagesize,
 * some with Int values and some with String. A new paged call must copy the name its own endpoint
 * uses.
 */
interface IMService {

    /**
     * 回复评论
     * media_id    Int    是    视频 课程id, 讲义id
     * media_type  String 是    视频类型: vod
     * content     String 是    评论内容: 评论内容, 文字最多150字
     * comment_id  String 是    评论id
     * img_url     String 否    图片地址
     * province    String 否    用户省
     * city        String 否    用户市
     * xian        String 否    用户县
     * to_user_id  String 否    回复时要参数，被回复的用户id
     */
    @POST("/index.php/Course/Media/addReply")
    @FormUrlEncoded
    fun replyComment(@Field("media_id") media_id: String?,
                     @Field("media_type") media_type: String,
                     @Field("content") content: String,
                     @Field("comment_id") comment_id: String,
                     @Field("img_url") img_url: String,
                     @Field("province") province: String,
                     @Field("city") city: String,
                     @Field("xian") xian: String,
                     @Field("to_user_id") to_user_id: String): Observable<Any>

    /**
     * 点赞评论
     */
    @POST("/index.php/Course/Media/digg")
    @FormUrlEncoded
    fun diggCourseComment(@Field("comment_id") comment_id: String): Observable<BaseListObjectDto<Any>>



    /**
     * 删除评论
     */
    @POST("/index.php/Course/Media/delComment")
    @FormUrlEncoded
    fun deleteComment(@Field("comment_id") comment_id: String): Observable<BaseObjectDto<Any>>

    /**
     * 删除讲义评论
     */
    @POST("/index.php/Lecture/LectureComment/delete")
    @FormUrlEncoded
    fun deleteLectureComment(@Field("user_id") user_id: String, @Field("comment_id") comment_id: String): Observable<BaseObjectDto<Any>>

    /**
     * 取消收藏课程视频
     */
    @POST("/index.php/Course/Chatroomnursing/vodColl")
    @FormUrlEncoded
    fun cancelCollectVideo(@Field("vod_id") vod_id: String,
                           @Field("cate_id") cate_id: String,
                           @Field("app_id") app_id: String?,
                           @Field("app_type") app_type: String?): Observable<BaseDto>

    /**
     * 删除多个收藏的课程视频
     */
    @POST("/index.php/NewApi/WesternmdCateVod/delCollVod")
    @FormUrlEncoded
    fun delCollectVideoList(@Field("coll_json") coll_json: String): Observable<BaseDto>

    /**
     * 取消收藏mp3audio
     */
    @POST("/index.php/Course/IMmp3/mp3Coll")
    @FormUrlEncoded
    fun cancelCollectAudio(@Field("mp3_id") mp3_id: String): Observable<BaseDto>

    /**
     * 删除多个收藏的音频
     */
    @POST("/index.php/NewApi/WesternmdCateVod/delCollMp3")
    @FormUrlEncoded
    fun delCollectAudioList(@Field("coll_json") coll_json: String): Observable<BaseDto>

    /**
     * 给视频加播放数量
     * app_id       :AppId
     * app_type     :AppType: iOS,Android
     */
    @POST("/index.php/Course/Chatroomnursing/setIncPlay")
    @FormUrlEncoded
    fun addPlayVideoNum(@Field("vod_id") vod_id: String,
                        @Field("app_id") app_id: String?,
                        @Field("app_type") app_type: String?): Observable<BaseDto>

    /**
     * 给audio加播放数量
     */
    @POST("/index.php/Course/IMmp3/setIncPlay")
    @FormUrlEncoded
    fun addPlayAudioNum(@Field("mp3_id") info_id: String): Observable<BaseDto>


    /**
     * 获取课程的置顶类型
     */
    @GET("/index.php/NewApi/NewCateVod/getCateIdInfo")
    fun getCateIdInfo(@Query("cate_id") cate_id: String,
                      @Query("app_id") app_id: String?,
                      @Query("app_type") app_type: String?): Observable<BaseObjectDto<CateIdInfo>>


    /**
     * 获取课程笔记
     */
    @GET("/index.php/NewApi/note/getMergeNoteList")
    fun getCourseNoteList(@Query("is_my") is_my: String,
                          @Query("vod_id") vod_id: String,//课程id
                          @Query("keywords") keywords: String): Observable<BaseListObjectDto<NoteListBean>>

    /**
     * 设置免费模块置顶
     */
    @GET("/index.php/NewApi/NewCateVod/addDelClassTopOrHide")
    fun addDelClassTopOrHide(@Query("type") type: Int,
                             @Query("cate_id") cate_id: String,
                             @Query("app_id") app_id: String?,
                             @Query("app_type") app_type: String?): Observable<BaseDto>


    /**
     * 讲义评论点赞
     */
    @POST("/index.php/Lecture/LectureComment/digg")
    @FormUrlEncoded
    fun diggLectureComment(@Field("comment_id") comment_id: String): Observable<BaseListObjectDto<Any>>

    /**
     * 讲义评论/回复
     */
    @POST("/index.php/Lecture/LectureComment/post")
    @FormUrlEncoded
    fun addNewLectureComment(@Field("lecture_id") lecture_id: String?,
                             @Field("comment_id") comment_id: String?,
                             @Field("to_user_id") to_user_id: String,
                             @Field("content") content: String,
                             @Field("img_url") img_url: String,
                             @Field("province") province: String,
                             @Field("city") city: String,
                             @Field("xian") xian: String,
                             @Field("user_id") user_id: String): Observable<BaseObjectDto<Any>>

    /**
     * 讲义评论编辑
     */
    @POST("/index.php/Lecture/LectureComment/edit")
    @FormUrlEncoded
    fun editLectureComment(@Field("comment_id") comment_id: String,
                           @Field("content") content: String,
                           @Field("img_url") img_url: String): Observable<BaseObjectDto<Any>>


    /**
     * 讲义评论踩
     */
    @POST("/index.php/Lecture/LectureComment/oppos")
    @FormUrlEncoded
    fun opposLectureComment(@Field("comment_id") comment_id: String): Observable<BaseListObjectDto<Any>>

    /**
     * 获取课程视频详情
     */
    @GET("/index.php/NewApi/NewCateVod/getVodInfo")
    fun getgetVodInfoById(@Query("vod_id") vod_id: String): Observable<BaseObjectDto<ItemVideoDetailsBean>>





    /**
     * 获取今日直播状态
     * type String 否 1:课程直播,2:模考直播
     */
    @GET("/index.php/NewApi/WesternmdCateVod/getMergeLiveChatInfo")
    fun getHaveLive(@Query("type") type: String): Observable<BaseObjectDto<String>>


    /**
     * 获取月历直播课时数
     */
    @GET("/index.php/NewApi/WesternmdCateVod/getMergeLiveCalendarListInfo")
    fun getLiveDateList(): Observable<BaseListObjectDto<ItemCourseLiveDate>>

    /**
     * 获取讲义章节
     * app_id   1   否   APP ID，默认为1
     * app_type iOS 否   APP类型：Android,iOS
     * sheet_id 11  否   章节专区id
     */
    @GET("/index.php/Lecture/NewLecture/getLectureChapter")
    fun getLectureChapter(@Query("app_id") app_id: String?,
                          @Query("app_type") app_type: String?,
                          @Query("sheet_id") sheet_id: String?): Observable<BaseObjectDto<TextBooksBean>>

    /**
     * 讲义收藏
     */
    @GET("/index.php/Lecture/lecture/lectureCollection")
    fun setLectureCollection(@Query("lecture_id") lecture_id: String?,
                             @Query("app_id") app_id: String?,
                             @Query("app_type") app_type: String?): Observable<BaseDto>

    /**
     * 获取章节的讲义列表
     */
    @GET("/index.php/Lecture/NewLecture/getLectureInfo")
    fun getLectureInfo(@Query("lecture_id") lecture_id: String?,
                       @Query("app_id") app_id: String?,
                       @Query("app_type") app_type: String?): Observable<BaseObjectDto<ItemTextBooksChildBean>>


    /**
     * 获取讲义评论分页接口
     */
    @GET("/index.php/Lecture/LectureComment/getCommentIdListInfo")
    fun getCommentIdListInfo(@Query("comment_id") comment_id: String,
                             @Query("page") page: Int,
                             @Query("limit") limit: Int): Observable<BaseObjectDto<CommentData>>

    /**
     * 问答解答
     */
    @GET("/index.php/Lecture/LectureComment/myCommentList")
    fun getMyLectureComment(@Query("lecture_id") lecture_id: String?,
                            @Query("look_user_id") look_user_id: String?,
                            @Query("is_type") is_type: String,
                            @Query("page") page: String,
                            @Query("pagesize") pagesize: String): Observable<BaseObjectDto<CommentData>>

    /**
     * 追问解答
     */
    @POST("/index.php/Lecture/LectureComment/getQuestionCommentListInfo")
    @FormUrlEncoded
    fun getQuestionCommentListInfo(@Field("lecture_id") lecture_id: String?,
                                   @Field("is_type") is_type: String?,
                                   @Field("page") page: String,
                                   @Field("pagesize") pagesize: String): Observable<BaseObjectDto<CommentData>>


    /**
     * 上传讲义图片
     */
    @Multipart
    @POST("/index.php/Course/Media/uploadPics")
    fun uploadLecturePic(@Part multipartBody: List<MultipartBody.Part>): Observable<BaseObjectDto<String>>




    /**
     * 获取最后播放信息
     */
    @GET("/index.php/NewApi/WesternmdCateVod/getMergeRecord")
    fun getLastPlay(): Observable<BaseObjectDto<LastPlayBean>>

    /**
     * 获取免费试听课列表
     */
    @GET("/index.php/NewApi/WesternmdCateVod/getMergeGratisClass")
    fun getGratisClassList(): Observable<BaseListObjectDto<ItemGratisClassBean>>


    /**
     * 清除笔记
     * note_id：笔记id；
     * type：笔记类型；
     */
    @GET("/index.php/NewApi/note/clear_batch")
    fun clearCourseNote(@Query("note_id") note_id: String,
                        @Query("type") type: String): Observable<BaseListObjectDto<Any>>

    /**
     * 笔记添加/编辑
     * type：【2：精编、3：教材】；
     * vod_id：课程id；
     * note_id：笔记id；
     * content：[写入的笔记内容]；
     * user_id：用户id；
     */
    @POST("/index.php/NewApi/note/addNoteContent")
    @FormUrlEncoded
    fun addOrEditCourseNoteContent(@Field("type") type: String,
                                   @Field("vod_id") vod_id: String,
                                   @Field("note_id") note_id: String,
                                   @Field("content") content: String,
                                   @Field("user_id") user_id: String,
                                   @Field("app_id") app_id: String): Observable<BaseListObjectDto<Any>>

    /**
     * Overload of the call above on the same path that posts only type, vod_id, note_id and
     * content, so its form body has no user_id or app_id field at all. Kotlin tells the two apart
     * by parameter count, and Retrofit builds a separate request for each method, so both stay
     * usable. A caller picks this one by passing four arguments. A field added to one overload is
     * not sent by the other, so changes to the note request must be made to both. Both return
     * BaseListObjectDto<Any>, so a caller handles the result the same way with either.
     */
    @POST("/index.php/NewApi/note/addNoteContent")
    @FormUrlEncoded
    fun addOrEditCourseNoteContent(@Field("type") type: String,
                                   @Field("vod_id") vod_id: String,
                                   @Field("note_id") note_id: String,
                                   @Field("content") content: String): Observable<BaseListObjectDto<Any>>

    /**
     * 记录课程完成一部分回调接口
     */
    @POST("/index.php/Course/Common/setRecord")
    @FormUrlEncoded
    fun sendRecord(@Field("user_id") user_id: String,
                   @Field("media_id") media_id: String,
                   @Field("broad_id") broad_id: String,
                   @Field("media_type") media_type: String,
                   @Field("large_cate_id") large_cate_id: String?,
                   @Field("app_id") app_id: String?,
                   @Field("app_type") app_type: String?): Observable<BaseDto>

    /**
     * 获取阿里云vid
     */
    @GET("/index.php/IM/Chatroomnursing/aliyun_sts")
    fun getVidSts(): Observable<BaseObjectDto<VidStsBean>>

    /**
     * 获取课程列表
     * cate_id  Int    是    模块id
     * type     Int    是  是0:加密 type是1:线上直播 type是2:离线直播 type是3:微直播 type是4:直播微课 type是5:困难申请；type是11：课程分组
     */
    @GET("/index.php/NewApi/GetVod/getCateVodListNew")
    fun getCateVodListNew(@Query("cate_id") cate_id: Int,
                          @Query("type") type: Int,
                          @Query("is_night") is_night: Int,
                          @Query("app_id") app_id: String?,
                          @Query("app_type") app_type: String?): Observable<BaseObjectDto<NewCateVodListBean>>

    /**
     * 记录用户观看视频
     */
    @GET("/index.php/NewApi/WesternmdCateVod/addUserWatchVod")
    fun addUserWatchVod(@Query("cate_id") cate_id: String?,
                        @Query("category_id") category_id: String?,
                        @Query("lesson_id") lesson_id: String?,
                        @Query("vod_id") vod_id: String?): Observable<BaseObjectDto<Any>>


    /**
     * 模块和子分类课程添加用户已观看数
     * cate_id  String 是    下级模块id
     * app_id   String 否    AppId
     * app_type String 否    AppType: iOS,Android
     */
    @POST("/index.php/NewApi/CateVod/addUserRedDot")
    @FormUrlEncoded
    fun addUserRedDot(@Field("cate_id") cate_id: String,
                      @Field("app_id") app_id: String?,
                      @Field("app_type") app_type: String?): Observable<BaseDto>


    /**
     * 收藏的课程视频列表
     */
    @GET("/index.php/NewApi/WesternmdCateVod/vodCollMergeList")
    fun getCollectVideoList(): Observable<BaseListObjectDto<ItemCollectVideo>>

    /**
     * 收藏音频视频列表
     */
    @GET("/index.php/NewApi/WesternmdCateVod/mp3MergeCollList")
    fun getCollectAudioList(): Observable<BaseListObjectDto<ItemAudioDetailsBean>>


    /**
     * 获取精听泛听
     * cate_id: 课程id app_id: AppId app_type: AppType：iOS,Android
     */
    @GET("/index.php/NewApi/NewCateMp3/getCateMp3List")
    fun getCateMp3List(@Query("cate_id") cate_id: Int,
                       @Query("app_id") app_id: String?,
                       @Query("app_type") app_type: String?): Observable<BaseObjectDto<CateMp3ListBean>>


    /**
     * 获取模考直播状态
     */
    @GET("/index.php/NewApi/SheetCateVod/getMegerCateIdInfo")
    fun getMokaoLiveState(@Query("cate_id") cate_id: String,
                          @Query("app_id") app_id: String?,
                          @Query("app_type") app_type: String?): Observable<BaseObjectDto<MokaoLiveButtonBean>>

    /**
     * 预约直播
     */
    @POST("/index.php/NewApi/WesternmdCateVod/addLiveMake")
    @FormUrlEncoded
    fun addLiveMake(@Field("cate_id") cate_id: String,
                    @Field("category_id") category_id: String,
                    @Field("lesson_id") lesson_id: String,
                    @Field("info_id") info_id: String,
                    @Field("app_id") app_id: String?,
                    @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * 点赞分享
     */
    @POST("/index.php/NewApi/WesternmdCateVod/addPraiseShare")
    @FormUrlEncoded
    fun addPraiseShare(@Field("cate_id") cate_id: String,
                       @Field("app_id") app_id: String?,
                       @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>



    /**
     * 获取课程评论分页列表
     */
    @GET("/index.php/Course/Media/getCommentIdListInfo")
    fun getCourseCommentIDList(@Query("user_id") user_id: String,
                               @Query("comment_id") comment_id: String,
                               @Query("page") page: Int,
                               @Query("pagesize") pagesize: Int): Observable<BaseObjectDto<CommentData>>


    /**
     * 获取课程合并评论列表
     */
    @GET("/index.php/Course/Media/getMediaCommentListInfo")
    fun getMediaCommentListInfo(@Query("vod_id") vod_id: String?,
                                @Query("is_type") type: String,
                                @Query("page") page: Int,
                                @Query("pagesize") pagesize: Int): Observable<BaseObjectDto<CommentData>>


    /**
     * 发表评论
     * media_id    Int    是    视频 课程id, 讲义id
     * media_type  String 是    视频类型: vod
     * content     String 是    评论内容: 评论内容, 文字最多150字
     * comment_type      String    是    评论类型, 评论回复时要参数
     * img_url     String 否    评论 图片;回复时要参数
     * province    String 否    用户省
     * city        String 否    用户市
     * xian        String 否    用户县
     * to_user_id  String 否    回复时要参数，被回复的用户id
     */
    @POST("/index.php/Course/Media/addComment")
    @FormUrlEncoded
    fun addComment(@Field("media_id") media_id: String?,
                   @Field("comment_type") comment_type: String,
                   @Field("content") content: String,
                   @Field("province") province: String,
                   @Field("city") city: String,
                   @Field("xian") xian: String,
                   @Field("img_url") img_url: String,
                   @Field("media_type") media_type: String,
                   @Field("to_user_id") to_user_id: String): Observable<Any>

    /**
     * 编辑评论
     * content    String 是    评论内容
     * img_url    String 否    上传的图片地址
     * comment_id String 是    评论id
     */
    @POST("/index.php/Course/Media/edit_comment")
    @FormUrlEncoded
    fun editCommen(@Field("content") content: String,
                   @Field("comment_id") comment_id: String,
                   @Field("img_url") img_url: String): Observable<BaseObjectDto<Any>>


    /**
     * 踩评论
     */
    @POST("/index.php/Course/Media/oppos")
    @FormUrlEncoded
    fun opposCourseComment(@Field("comment_id") comment_id: String): Observable<BaseListObjectDto<Any>>
}
