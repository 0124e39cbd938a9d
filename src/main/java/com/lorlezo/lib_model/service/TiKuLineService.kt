/*
 * Declares the Retrofit HTTP API for the online question bank and its related community,
 * messaging, experience, export and ad screens; Retrofit builds the implementation from these
 * annotations, and each method returns a cold RxJava Observable that sends nothing until it is
 * subscribed. GET methods put their @Query arguments in the URL; @FormUrlEncoded POST methods send
 * @Field arguments as a form body. Wire names always come from the annotation, not the Kotlin
 * parameter: addExamAnswerRecord passes year_id as "type". Some paths are shared with different
 * shapes: /tiku/add_sheet_answer backs addSheetUserAnswer and addSheetAnswerRecord, which adds
 * score, and /tiku/get_question backs getOneQuestion and getQuestionDetail. Payloads arrive
 * wrapped in BaseObjectDto for one object or BaseListObjectDto for a list.
 */
package com.lorlezo.lib_model.service

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.Forum.AttentionInfoBean
import com.lorlezo.lib_model.bean.Forum.CategoryBean
import com.lorlezo.lib_model.bean.Forum.CircleAttentionBean
import com.lorlezo.lib_model.bean.Forum.CircleBean
import com.lorlezo.lib_model.bean.Forum.CircleHomeTabBean
import com.lorlezo.lib_model.bean.Forum.CircleMessageNum
import com.lorlezo.lib_model.bean.Forum.CircleUserInfoBean
import com.lorlezo.lib_model.bean.Forum.ExperienceBean
import com.lorlezo.lib_model.bean.Forum.ExperienceClassifyBean
import com.lorlezo.lib_model.bean.Forum.ExperienceInfoBean
import com.lorlezo.lib_model.bean.app.AdDialogInfoBean
import com.lorlezo.lib_model.bean.app.AppStartDataBean
import com.lorlezo.lib_model.bean.app.UpdateAppBean
import com.lorlezo.lib_model.bean.comment.CommentData
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.lib_model.bean.find.RankData
import com.lorlezo.lib_model.bean.find.UserRankData
import com.lorlezo.lib_model.bean.linetiku.HomeMessageBean
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.lib_model.bean.linetiku.HomeTabResult
import com.lorlezo.lib_model.bean.linetiku.LineTiKuHomeAdBean
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.bean.linetiku.OnLineHospitalBean
import com.lorlezo.lib_model.bean.linetiku.OnLineMajorBean
import com.lorlezo.lib_model.bean.linetiku.OnLineReportBean
import com.lorlezo.lib_model.bean.linetiku.OnLineSchoolListBean
import com.lorlezo.lib_model.bean.linetiku.OnLineTiKuSearchBean
import com.lorlezo.lib_model.bean.linetiku.OnLineUserInfoBean
import com.lorlezo.lib_model.bean.linetiku.QuestionDetailBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupListBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineRandomBean
import com.lorlezo.lib_model.bean.linetiku.UnReadMessageBean
import com.lorlezo.lib_model.bean.linetiku.YearIntroResult
import com.lorlezo.lib_model.bean.online.ExamShareInfo
import com.lorlezo.lib_model.bean.online.ExportDownInfo
import com.lorlezo.lib_model.bean.online.ExportHistoryBean
import com.lorlezo.lib_model.bean.online.ExportInfoBean
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.bean.online.SheetGroupBean
import com.lorlezo.lib_model.bean.personal.CheckMechanismCodeBean
import com.lorlezo.lib_model.bean.personal.CustomCategoryBean
import com.lorlezo.lib_model.bean.personal.CustomExamBean
import com.lorlezo.lib_model.bean.personal.CustomInfoBean
import com.lorlezo.lib_model.bean.personal.CustomIssueBean
import com.lorlezo.lib_model.bean.personal.MyFollowData
import com.lorlezo.lib_model.bean.personal.PersonalCircleListBean
import com.lorlezo.lib_model.bean.personal.TeacherQRCodeData
import com.lorlezo.lib_model.bean.personal.UserMechanismCodeBean
import com.lorlezo.lib_model.bean.tiku.InformationData
import com.lorlezo.lib_model.bean.tiku.QuestionImgBean
import com.lorlezo.lib_model.bean.tiku.QuestionRecordBean
import com.lorlezo.lib_model.bean.tiku.SheetChapterData
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.bean.tiku.SheetQuestionBean
import com.lorlezo.lib_model.bean.tiku.TiKuMediaBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * @Description 在线题库相关接口
 */
interface TiKuLineService {
    /**
     * 获取更多分类
     * @param user_id String
     * @param app_id String
     * @param app_type String
     */
    @GET("/tiku/classify")
    fun getTiKuClassify(@Query(value = "app_id") app_id: String?, @Query(value = "app_type") app_type: String, @Query(value = "user_id") user_id: String?,@Query(value = "list_hidden") list_hidden: String = "yes"): Observable<BaseObjectDto<TiKuOnLineGroupListBean>>

    /**
     * Overload of getTiKuClassify that sends only list_hidden to /tiku/classify, without app_id,
     * app_type or user_id. A call with no arguments resolves to this overload, because the other
     * one needs at least app_type. The "yes" default is filled in by the Kotlin compiler at the
     * call site, not by Retrofit, so Java callers must pass list_hidden themselves. The response
     * wrapper is the same as the fuller overload, so one result handler can serve both.
     */
    @GET("/tiku/classify")
    fun getTiKuClassify(@Query(value = "list_hidden") list_hidden: String = "yes"): Observable<BaseObjectDto<TiKuOnLineGroupListBean>>

    /**
     * 保存分类
     */
    @FormUrlEncoded
    @POST("/tiku/classify/save")
    fun saveTiKuClassify(@Field(value = "user_id") user_id: String,
                         @Field(value = "app_ids") app_ids: String,
                         @Field(value = "app_types") app_types: String,
                         @Field(value = "app_id") app_id: String,
                         @Field(value = "app_type") app_type: String,
                         @Field(value = "registration_id") registration_id: String): Observable<BaseObjectDto<TiKuOnLineGroupListBean>>

    /**
     * 获取考点等首页数据
     */
    @GET("/tiku/get_tab")
    fun getHomeTabList(@Query(value = "app_type") app_type: String,
                       @Query(value = "app_id") app_id: String,
                       @Query(value = "user_id") user_id: String): Observable<BaseObjectDto<HomeTabResult>>

    /**
     * 视频课程分类
     */
    @GET("/tiku/vod/cate_list")
    fun getCourseCateList(@Query(value = "apptypes") apptypes: String?): Observable<BaseListObjectDto<CourseHomeTabBean>>
    /**
     * 添加题库搜索记录
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param record String
     */
    @FormUrlEncoded
    @POST("/tiku/add_tiku_sear")
    fun addTiKuSearch(@Field(value = "user_id") user_id: String,
                      @Field(value = "app_id") app_id: String,
                      @Field(value = "app_type") app_type: String,
                      @Field(value = "record") record: String): Observable<BaseListObjectDto<Any>>

    /**
     * 获取题库搜索记录
     * @param user_id String
     * @param app_id String
     * @param app_type String
     */
    @FormUrlEncoded
    @POST("/tiku/get_tiku_sear")
    fun getTiKuSearch(@Field(value = "user_id") user_id: String,
                      @Field(value = "app_id") app_id: String,
                      @Field(value = "app_type") app_type: String): Observable<BaseObjectDto<OnLineTiKuSearchBean>>

    /**
     * Sends type_name as a query parameter to /home/index/get_and_open. The payload is typed Any,
     * so no bean mapping happens here, and callers must check the runtime type of the data before
     * using it. The name is used exactly as declared, and callers must spell it the same way.
     */
    @GET("/home/index/get_and_open")
    fun get0pen(@Query(value = "type_name") type_name: String): Observable<BaseObjectDto<Any>>

    /**
     * 获取职业时间
     * @param user_id String
     * @param app_id String
     * @param app_type String
     */
    @FormUrlEncoded
    @POST("/tiku/get_edu_work")
    fun getWorkTime(@Field(value = "user_id") user_id: String,
                    @Field(value = "app_id") app_id: String,
                    @Field(value = "app_type") app_type: String,
                    @Field(value = "time") time: String): Observable<BaseObjectDto<OnLineUserInfoBean>>

    /**
     * 学校列表
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param time String
     */
    @GET("/tiku/get_school_list")
    fun getSchoolList(@Query(value = "user_id") user_id: String,
                      @Query(value = "app_id") app_id: String,
                      @Query(value = "app_type") app_type: String,
                      @Query(value = "time") time: String,
                      @Query(value = "type") type: String): Observable<BaseObjectDto<OnLineSchoolListBean>>

    /**
     * 专业列表
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param time String
     */
    @FormUrlEncoded
    @POST("/tiku/get_major")
    fun getMajorList(@Field(value = "user_id") user_id: String,
                     @Field(value = "app_id") app_id: String,
                     @Field(value = "app_type") app_type: String,
                     @Field(value = "time") time: String): Observable<BaseObjectDto<OnLineMajorBean>>
    /**
     * 医院列表
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param time String
     */
    @FormUrlEncoded
    @POST("/tiku/get_hospital")
    fun getHospitalList(@Field(value = "user_id") user_id: String,
                        @Field(value = "app_id") app_id: String,
                        @Field(value = "app_type") app_type: String,
                        @Field(value = "time") time: String): Observable<BaseObjectDto<OnLineHospitalBean>>
    /**
     * 获取章节考点数据
     * @param user_id String
     * @param app_id String
     * @param app_type String
     */
    @GET("/tiku/home_list")
    fun getHomeChapterList(@Query(value = "user_id") user_id: String,
                           @Query(value = "app_id") app_id: String,
                           @Query(value = "app_type") app_type: String,
                           @Query(value = "tab_key") tab_key: String,
                           @Query(value = "year") year: String,
                           @Query(value = "is_vod") is_vod: String,
                           @Query(value = "is_case_vod") is_case_vod: String,
                           @Query(value = "school_id") school_id: String): Observable<BaseListObjectDto<OnLineChapterBean>>

    /**
     * 解锁章节
     */
    @GET("/tiku/add_unlock")
    fun unlockChapter(@Query(value = "app_id") app_id: String,
                      @Query(value = "app_type") app_type: String,
                      @Query(value = "user_id") user_id: String,
                      @Query(value = "tab_key") tab_key: String,
                      @Query(value = "chapter_id") chapter_id: String,
                      @Query(value = "share_type") share_type: String): Observable<BaseListObjectDto<OnLineChapterBean>>
    /**
     * 获取收藏章节列表
     * @param user_id String
     * @param app_id String
     * @param app_type String
     */
    @FormUrlEncoded
    @POST("/coll/home_coll")
    fun getCollChapterList(@Field(value = "user_id") user_id: String,
                           @Field(value = "app_id") app_id: String,
                           @Field(value = "app_type") app_type: String,
                           @Field(value = "tab_key") tab_key: String,
                           @Field(value = "year") year: String,
                           @Field(value = "is_vod") is_vod: String,
                           @Field(value = "is_case_vod") is_case_vod: String): Observable<BaseListObjectDto<OnLineChapterBean>>

    @GET("/note/home_note")
    fun getNoteChapterList(@Query(value = "user_id") user_id: String,
                           @Query(value = "app_id") app_id: String,
                           @Query(value = "app_type") app_type: String,
                           @Query(value = "tab_key") tab_key: String,
                           @Query(value = "year") year: String,
                           @Query(value = "is_vod") is_vod: String,
                           @Query(value = "is_case_vod") is_case_vod: String): Observable<BaseListObjectDto<OnLineChapterBean>>

    /**
     * Fetches a page of notes from /note/time_list, filtered by keyword, as a form POST. The Int
     * page and size are written as decimal text. For example, page = 2 and pageSize = 20 are
     * encoded as page=2&pagesize=20. The Kotlin parameter pageSize goes out under the field name
     * "pagesize", so renaming the parameter does not change the request. The result uses the same
     * NoteListBean list type as the per-question, per-chapter and per-sheet note calls.
     */
    @FormUrlEncoded
    @POST("/note/time_list")
    fun getNoteListByTime(@Field(value = "user_id") user_id: String,
                           @Field(value = "app_id") app_id: String,
                           @Field(value = "app_type") app_type: String,
                           @Field(value = "keyword") keyword: String,
                           @Field(value = "page") page: Int,
                           @Field(value = "pagesize") pageSize: Int): Observable<BaseListObjectDto<NoteListBean>>

    /**
     * 首页推荐的套卷列表
     * @param user_id String
     * @param app_id String
     * @param app_type String
     */
    @GET("/tiku/sheet")
    fun getHomeSheetList(@Query(value = "user_id") user_id: String,
                         @Query(value = "app_id") app_id: String,
                        @Query(value = "app_type") app_type: String): Observable<BaseListObjectDto<TiKuQuestionSheetBean>>

    /**
     * 查询试卷分类
     * @param category_id String
     * @param app_id String
     * @param app_type String
     */
    @GET("/tiku/get_sheet_category")
    fun getSheetGroup(@Query(value = "category_id") category_id: String,
                      @Query(value = "app_id") app_id: String?,
                      @Query(value = "app_type") app_type: String?): Observable<BaseObjectDto<SheetGroupBean>>

    /**
     * 查询试卷列表
     * @param sheet_id String
     * @param sheet_type String
     */
    @GET("/tiku/sheet_detail")
    fun getSheetListInfo(@Query(value = "sheet_id") sheet_id: String,
                         @Query(value = "sheet_type") sheet_type: String,
                         @Query(value = "app_id") app_id: String?,
                         @Query(value = "app_type") app_type: String?
                         ): Observable<BaseObjectDto<SheetInfoNewBean>>

    /**
     * 增加试卷作答人数
     */
    @GET("/tiku/add_sheet_user_num")
    fun addSheetUserNum(@Query(value = "sheet_id") sheet_id: String,
                        @Query(value = "app_id") app_id: String?,
                        @Query(value = "app_type") app_type: String?): Observable<BaseListObjectDto<Any>>

    /**
     * 获取套卷题目列表
     * @param sheet_id String
     * @param is_coll Int
     * @param is_wrong Int
     */
    @FormUrlEncoded
    @POST("/tiku/sheet/get_question")
    fun getSheetQuestionList(@Field(value = "sheet_id") sheet_id: String,
                             @Field(value = "is_coll") is_coll: Int,
                             @Field(value = "is_wrong") is_wrong: Int,
                             @Field(value = "chapter_parent_id") chapter_parent_id: String,
                             @Field(value = "chapter_id") chapter_id: String,
                             @Field(value = "sheet_type") sheet_type: String
                             ): Observable<BaseObjectDto<SheetQuestionBean>>

    /**
     * 获取套卷题目章节列表
     * @param sheet_id String
     * @param is_coll Int
     * @param is_wrong Int
     */
    @FormUrlEncoded
    @POST("/tiku/sheet/get_chapter")
    fun getSheetChapter(@Field(value = "sheet_id") sheet_id: String,
                             @Field(value = "is_coll") is_coll: Int,
                             @Field(value = "is_wrong") is_wrong: Int,
                             @Field(value = "sheet_type") sheetType: String
    ): Observable<BaseObjectDto<SheetChapterData>>

    /**
     * 获取套卷题目详情
     * @param question_id String
     * @param app_id String
     * @param app_type String
     */
    @GET("/tiku/get_sheet_question_info")
    fun getSheetQuestionDetail(@Query(value = "sheet_type") sheet_type: String,
                               @Query(value = "question_id") question_id: String,
                               @Query(value = "app_id") app_id: String?,
                               @Query(value = "app_type") app_type: String?): Observable<BaseObjectDto<QuestionDetailBean>>

    /**
     * 查询试卷标签
     * @param app_id String
     * @param app_type String
     * @param user_id String
     */
    @GET("/tiku/get_sheet_tag")
    fun getSheetDetailTag(@Query(value = "app_id") app_id: String,
                           @Query(value = "app_type") app_type: String,
                           @Query(value = "user_id") user_id: String,
                            @Query(value = "question_id") question_id: String,
                          @Query(value = "sheet_type") sheet_type: String
                            ): Observable<BaseListObjectDto<TiKuQuestionTagBean>>
    /**
     * 套卷题目收藏
     * @param app_id String
     * @param app_type String
     */
    @FormUrlEncoded
    @POST("/tiku/add_sheet_question_coll")
    fun addSheetQuestionCollect(@Field(value = "app_id") app_id: String,
                                @Field(value = "app_type") app_type: String,
                                @Field(value = "user_id") user_id: String,
                                @Field(value = "sheet_id") sheet_id: String,
                                @Field(value = "question_id") question_id: String,
                                @Field(value = "is_coll") is_coll: String,
                                @Field(value = "sheet_type") sheet_type: String): Observable<BaseObjectDto<Any>>

    /**
     * 收藏试卷
     */
    @FormUrlEncoded
    @POST("/tiku/add_sheet_cate_coll")
    fun addSheetCollection(@Field(value = "sheet_id") sheet_id: String,
                           @Field(value = "is_coll") is_coll: String,
                           @Field(value = "app_id") app_id: String?,
                           @Field(value = "app_type") app_type: String?): Observable<BaseObjectDto<String>>

    /**
     * 清除试卷题目作答记录
     */
    @FormUrlEncoded
    @POST("/tiku/sheet_clear_answer")
    fun clearSheetQuestionAnswer(@Field(value = "sheet_id") sheet_id: String,
                                @Field(value = "user_id") user_id: String,
                                @Field(value = "sheet_type") sheet_type: String,
                                @Field(value = "question_ids") question_ids: String): Observable<BaseObjectDto<Any>>
    /**
     * 清除试卷题目错题记录
     */
    @FormUrlEncoded
    @POST("/tiku/sheet/remove_sheet_wrong_answer")
    fun removeSheetWrongAnswer(@Field(value = "sheet_id") sheet_id: String?,
                                 @Field(value = "sheet_type") sheet_type: String?,
                                 @Field(value = "question_ids") question_ids: String?): Observable<BaseObjectDto<Any>>

    /**
     * 删除试卷题目错题
     */
    @FormUrlEncoded
    @POST("/tiku/sheet_clear_wrong_answer")
    fun delSheetWrongQuestion(@Field(value = "sheet_id") sheet_id: String?,
                              @Field(value = "sheet_type") sheet_type: String?,
                              @Field(value = "question_id") question_id: String?): Observable<BaseListObjectDto<Any>>

    /**
     * 删除试卷题目评论
     * @param comment_id String
     * @param sheet_id String
     * @param sheet_type String
     */
    @FormUrlEncoded
    @POST("/sheet/del_comment")
    fun deleteSheetCommentByQuestion(@Field(value = "comment_id") comment_id: String,
                                     @Field(value = "sheet_type") sheet_type: String,
                                     @Field(value = "sheet_id") sheet_id: String): Observable<BaseObjectDto<Any>>
    /**
     * 修改评论
     * @param comment_id String
     * @param content String
     * @param img_url String
     */
    @FormUrlEncoded
    @POST("/sheet/update_comment")
    fun editSheetQuestionComment(@Field(value = "comment_id") comment_id: String,
                                 @Field(value = "content") content: String,
                                 @Field(value = "img_url") img_url: String,
                                 @Field(value = "sheet_id") sheet_id: String,
                                 @Field(value = "sheet_type") sheet_type: String): Observable<BaseObjectDto<Any>>

    /**
     * 套卷题目评论列表
     * @param page Int
     * @param pagesize Int
     */
    @FormUrlEncoded
    @POST("/sheet/question_comment")
    fun getSheetCommentByQuestionID(@Field(value = "question_id") question_id: String,
                                    @Field(value = "type") type: String,
                                    @Field(value = "sheet_id") sheet_id: String,
                                    @Field(value = "sheet_type") sheet_type: String,
                                    @Field(value = "page") page: Int,
                                    @Field(value = "pagesize") pagesize: Int): Observable<BaseObjectDto<CommentData>>

    /**
     * 对评论进行回复列表
     * @param page Int
     * @param pagesize Int
     */
    @FormUrlEncoded
    @POST("/sheet/reply_comment")
    fun getSheetCommentReplyListByQuestion(@Field(value = "user_id") user_id: String,
                                           @Field(value = "comment_id") comment_id: String,
                                           @Field(value = "sheet_type") sheet_type: String,
                                           @Field(value = "sheet_id") sheet_id: String,
                                           @Field(value = "page") page: Int,
                                           @Field(value = "pagesize") pagesize: Int): Observable<BaseObjectDto<CommentData>>

    /**
     * 我的评论列表
     * @param type String
     * @param page Int
     * @param pagesize Int
     */
    @FormUrlEncoded
    @POST("/sheet/my_question_comment")
    fun getMySheetCommentListByQuestionID(@Field(value = "question_id") question_id: String,
                                          @Field(value = "type") type: String,
                                          @Field(value = "sheet_type") sheet_type: String,
                                          @Field(value = "sheet_id") sheet_id: String,
                                          @Field(value = "page") page: Int,
                                          @Field(value = "pagesize") pagesize: Int): Observable<BaseObjectDto<CommentData>>

    /**
     * 套卷题目点赞
     */
    @FormUrlEncoded
    @POST("/sheet/digg")
    fun diggSheetCommentByQuestion(@Field(value = "comment_id") comment_id: String,
                                   @Field(value = "sheet_type") sheet_type: String,
                                   @Field(value = "sheet_id") sheet_id: String): Observable<BaseListObjectDto<Any>>

    /**
     * 套卷题目点踩
     */
    @FormUrlEncoded
    @POST("/sheet/oppos")
    fun opposSheetCommentByQuestion(@Field(value = "comment_id") comment_id: String,
                                    @Field(value = "sheet_type") sheet_type: String,
                                    @Field(value = "sheet_id") sheet_id: String): Observable<BaseListObjectDto<Any>>
    /**
     * 发布评论（问题讨论）
     */
    @FormUrlEncoded
    @POST("/sheet/add_comment")
    fun addSheetCommentByQuestion(@Field(value = "comment_id") comment_id: String,
                                  @Field(value = "question_id") question_id: String,
                                  @Field(value = "content") content: String,
                                  @Field(value = "img_url") img_url: String,
                                  @Field(value = "sheet_id") sheet_id: String,
                                  @Field(value = "sheet_type") sheet_type: String,
                                  @Field(value = "to_user_id") to_user_id: String): Observable<BaseObjectDto<Any>>

    /**
     * 添加题目错误反馈
     * @param content_title String
     * @param content_explain String
     * @param content_other String
     * @param question_id String
     */
    @FormUrlEncoded
    @POST("/tiku/correction_error")
    fun addErrorCorrection(@Field(value = "content_title") content_title: String,
                           @Field(value = "content_explain") content_explain: String,
                           @Field(value = "content_other") content_other: String,
                           @Field(value = "question_id") question_id: String,
                           @Field(value = "sheet_id") sheet_id: String,
                           @Field(value = "app_id") app_id: String?,
                           @Field(value = "app_type") app_type: String?,
                           @Field(value = "tab_key") tab_key: String?): Observable<BaseListObjectDto<Any>>
    /**
     * 套卷题目批注
     * @param app_id String
     * @param app_type String
     */
    @FormUrlEncoded
    @POST("/tiku/add_sheet_question_note")
    fun addSheetNote(@Field(value = "sheet_id") sheet_id: String,
                     @Field(value = "sheet_type") sheet_type: String,
                     @Field(value = "question_id") question_id: String,
                     @Field(value = "type") type: String,
                     @Field(value = "comment_id") comment_id: String,
                     @Field(value = "content") content: String,
                     @Field(value = "app_id") app_id: String?,
                     @Field(value = "app_type") app_type: String?): Observable<BaseListObjectDto<Any>>
    /**
     * 修改套卷题目批注
     * @param app_id String
     * @param app_type String
     */
    @FormUrlEncoded
    @POST("/tiku/update_sheet_question_note")
    fun updateSheetNote(@Field(value = "sheet_id") sheet_id: String,
                        @Field(value = "sheet_type") sheet_type: String,
                        @Field(value = "note_id") note_id: String,
                        @Field(value = "content") content: String,
                        @Field(value = "app_id") app_id: String?,
                        @Field(value = "app_type") app_type: String?): Observable<BaseListObjectDto<Any>>
    /**
     * 删除套卷题目批注
     * @param app_id String
     * @param app_type String
     */
    @FormUrlEncoded
    @POST("/tiku/del_sheet_question_note")
    fun deleteSheetNote(@Field(value = "sheet_id") sheet_id: String,
                     @Field(value = "sheet_type") sheet_type: String,
                     @Field(value = "note_id") note_id: String,
                     @Field(value = "app_id") app_id: String?,
                     @Field(value = "app_type") app_type: String?): Observable<BaseListObjectDto<Any>>
    /**
     * 获取套卷题目批注
     * @param app_id String
     * @param app_type String
     */
    @FormUrlEncoded
    @POST("/tiku/get_sheet_question_note")
    fun getSheetNoteList(@Field(value = "sheet_id") sheet_id: String,
                     @Field(value = "sheet_type") sheet_type: String,
                     @Field(value = "page") page: Int,
                     @Field(value = "pagesize") pagesize: Int,
                     @Field(value = "app_id") app_id: String?,
                     @Field(value = "app_type") app_type: String?): Observable<BaseListObjectDto<NoteListBean>>
    /**
     * 解锁试卷
     * @param app_id String
     * @param app_type String
     */
    @FormUrlEncoded
    @POST("/tiku/add_sheet_unlock")
    fun clearLock(@Field(value = "sheet_id") sheet_id: String,
                        @Field(value = "share_type") type: String,
                        @Field(value = "app_id") app_id: String?,
                        @Field(value = "app_type") app_type: String?): Observable<BaseListObjectDto<Any>>

    /**
     * 获取套卷题目批注详情
     */
    @GET("/tiku/get_sheet_note_info")
    fun getSheetQuestionNoteList(@Query(value = "sheet_id") sheet_id: String,
                         @Query(value = "sheet_type") sheet_type: String,
                         @Query(value = "question_id") question_id: String,
                         @Query(value = "page") page: Int,
                         @Query(value = "pagesize") pagesize: Int): Observable<BaseListObjectDto<NoteListBean>>

    /**
     * 保存套卷用户错题
     * @param app_id String
     * @param app_type String
     */
    @FormUrlEncoded
    @POST("/tiku/add_sheet_wrong_answer")
    fun addSheetUserWrong(@Field(value = "app_id") app_id: String,
                     @Field(value = "app_type") app_type: String,
                     @Field(value = "user_id") user_id: String,
                     @Field(value = "sheet_id") sheet_id: String,
                     @Field(value = "sheet_type") sheet_type: String,
                     @Field(value = "answer") answer: String): Observable<BaseListObjectDto<Any>>
    /**
     * 保存用户答案
     * @param app_id String
     * @param app_type String
     */
    @FormUrlEncoded
    @POST("/tiku/add_sheet_answer")
    fun addSheetUserAnswer(@Field(value = "app_id") app_id: String,
                           @Field(value = "app_type") app_type: String,
                           @Field(value = "user_id") user_id: String,
                           @Field(value = "sheet_id") sheet_id: String,
                           @Field(value = "sheet_type") sheet_type: String,
                           @Field(value = "answer") answer: String): Observable<BaseListObjectDto<Any>>

    /**
     * 保存试卷答题记录（含得分）
     */
    @FormUrlEncoded
    @POST("/tiku/add_sheet_answer")
    fun addSheetAnswerRecord(@Field(value = "user_id") user_id: String,
                             @Field(value = "app_id") app_id: String,
                             @Field(value = "app_type") app_type: String,
                             @Field(value = "sheet_id") sheet_id: String,
                             @Field(value = "sheet_type") sheet_type: String,
                             @Field(value = "answer") answer: String,
                             @Field(value = "score") score: String): Observable<BaseObjectDto<Any>>
    /**
     * 保存用户答案
     * @param app_id String
     * @param app_type String
     */
    @FormUrlEncoded
    @POST("/tiku/add_answer")
    fun addUserAnswer(@Field(value = "app_id") app_id: String?,
                      @Field(value = "app_type") app_type: String?,
                      @Field(value = "user_id") user_id: String?,
                      @Field(value = "tab_key") tab_key: String,
                      @Field(value = "answer") answer: String): Observable<BaseListObjectDto<Any>>
    /**
     * 保存用户错题
     * @param app_id String
     * @param app_type String
     */
    @FormUrlEncoded
    @POST("/tiku/add_wrong_answer")
    fun addUserWrong(@Field(value = "app_id") app_id: String?,
                     @Field(value = "app_type") app_type: String?,
                     @Field(value = "user_id") user_id: String?,
                     @Field(value = "chapter_id") chapter_id: String,
                     @Field(value = "chapter_parent_id") chapter_parent_id: String,
                     @Field(value = "tab_key") tab_key: String,
                     @Field(value = "answer") answer: String): Observable<BaseObjectDto<Any>>

    /**
     * 答题记录保存
     * @param app_id String
     * @param app_type String
     */
    @FormUrlEncoded
    @POST("/tiku/add_year_record")
    fun addExamAnswerRecord(@Field(value = "user_id") user_id: String,
                            @Field(value = "app_id") app_id: String,
                            @Field(value = "app_type") app_type: String,
                            @Field(value = "tab_key") tab_key: String,
                            @Field(value = "type") year_id: String,
                            @Field(value = "chapter_parent_id") chapter_parent_id: String,
                            @Field(value = "chapter_id") chapter_id: String,
                            @Field(value = "record_str") record_str: String,
                            @Field(value = "answer_time") answer_time: String,
                            @Field(value = "answer") answer: String,
                            @Field(value = "score") score: String): Observable<BaseObjectDto<Any>>
    /**
     * 获取收藏答题卡数据列表
     * @param user_id String
     * @param app_id String
     * @param app_type String
     */
    @GET("/coll/question_list")
    fun getCollectAnswerCardData(@Query(value = "child_id") chapter_id: String,
                          @Query(value = "tab_key") tab_key: String,
                          @Query(value = "app_id") app_id: String,
                          @Query(value = "app_type") app_type: String,
                          @Query(value = "user_id") user_id: String,
                          @Query(value = "year") year: String,
                          @Query(value = "is_vod") is_vod: String,
                          @Query(value = "is_case_vod") is_case_vod: String,
                          @Query(value = "school_id") school_id: String): Observable<BaseObjectDto<TiKuOnlineAnswerCardBean>>

    /**
     * 获取错题答题卡数据列表
     * @param user_id String
     * @param app_id String
     * @param app_type String
     */
    @GET("/tiku/online/question/wrong_list")
    fun getWrongAnswerCardData(@Query(value = "child_id") chapter_id: String,
                                 @Query(value = "tab_key") tab_key: String,
                                 @Query(value = "app_id") app_id: String,
                                 @Query(value = "app_type") app_type: String,
                                 @Query(value = "user_id") user_id: String,
                                 @Query(value = "year") year: String,
                                 @Query(value = "is_vod") is_vod: String,
                                 @Query(value = "is_case_vod") is_case_vod: String,
                                 @Query(value = "school_id") school_id: String): Observable<BaseObjectDto<TiKuOnlineAnswerCardBean>>
    /**
     * 获取错题章节列表
     * @param user_id String
     * @param app_id String
     * @param app_type String
     */
    @GET("/tiku/home_wrong")
    fun getWrongChapterList(@Query(value = "user_id") user_id: String,
                            @Query(value = "app_id") app_id: String,
                            @Query(value = "app_type") app_type: String,
                            @Query(value = "tab_key") tab_key: String,
                            @Query(value = "child_id") child_id: String,
                            @Query(value = "year") year: String,
                            @Query(value = "is_vod") is_vod: String,
                            @Query(value = "is_case_vod") is_case_vod: String): Observable<BaseListObjectDto<OnLineChapterBean>>
    /**
     * 获取考试分享信息
     * @param user_id String
     * @param app_id String
     * @param app_type String
     */
    @GET("/tiku/get_exam_share")
    fun getExamShare(@Query(value = "user_id") user_id: String,
                     @Query(value = "app_id") app_id: String,
                     @Query(value = "app_type") app_type: String,
                     @Query(value = "tab_key") tab_key: String): Observable<BaseObjectDto<ExamShareInfo>>

    /**
     * 根据题目ID获取详情
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param tab_key String
     * @param question_id String
     */
    @GET("/tiku/get_question")
    fun getOneQuestion(@Query(value = "app_id") app_id: String,
                         @Query(value = "app_type") app_type: String,
                         @Query(value = "tab_key") tab_key: String,
                         @Query(value = "user_id") user_id: String,
                         @Query(value = "question_id") question_id: String): Observable<BaseObjectDto<TiKuOnlineAnswerCardBean>>

    /**
     * 获取答题卡数据列表
     * @param user_id String
     * @param app_id String
     * @param app_type String
     */
    @GET("/tiku/online/question/list")
    fun getHomeAnswerCardData(@Query(value = "child_id") chapter_id: String,
                          @Query(value = "tab_key") tab_key: String,
                          @Query(value = "app_id") app_id: String,
                          @Query(value = "app_type") app_type: String,
                          @Query(value = "user_id") user_id: String,
                          @Query(value = "year") year: String,
                          @Query(value = "is_vod") is_vod: String,
                          @Query(value = "is_case_vod") is_case_vod: String,
                          @Query(value = "level") level: String,
                          @Query(value = "school_id") school_id: String): Observable<BaseObjectDto<TiKuOnlineAnswerCardBean>>

    /**
     * 评论列表
     * @param question_id String
     * @param page Int
     */
    @GET("/comment/home_comment")
    fun getHomeComment(@Query(value = "user_id") user_id: String,
                       @Query(value = "app_id") app_id: String,
                       @Query(value = "app_type") app_type: String,
                       @Query(value = "tab_key") tab_key: String,
                       @Query(value = "page") page: Int,
                       @Query(value = "pagesize") pageSize: Int,
                          @Query(value = "question_id") question_id: String,
                       @Query(value = "look_user_id") look_user_id: String): Observable<BaseObjectDto<CommentData>>
    /**
     * 收藏的评论列表
     * @param page Int
     * @param pagesize Int
     */
    @GET("/comment/coll_comment")
    fun getCollCommentList(@Query(value = "tab_key") tab_key: String,
                           @Query(value = "page") page: Int,
                           @Query(value = "pagesize") pagesize: Int): Observable<BaseObjectDto<CommentData>>

    /**
     * 根据题目ID查询评论列表
     * @param page Int
     */
    @FormUrlEncoded
    @POST("/comment/question_comment")
    fun getCommentByQuestionID(@Field(value = "user_id") user_id: String,
                                 @Field(value = "app_id") app_id: String,
                                 @Field(value = "app_type") app_type: String,
                                 @Field(value = "tab_key") tab_key: String,
                                 @Field(value = "page") page: Int,
                                 @Field(value = "pagesize") pageSize: Int,
                           @Field(value = "question_id") question_id: String,
                           @Field(value = "type") type: String): Observable<BaseObjectDto<CommentData>>

    /**
     * 根据题目ID查询我的评论列表
     * @param page Int
     * @param pagesize Int
     */
    @FormUrlEncoded
    @POST("/comment/my_question_comment")
    fun getMyCommentListByQuestion(@Field(value = "type") type: String,
                                   @Field(value = "tab_key") tab_key: String,
                                 @Field(value = "question_id") question_id: String,
                                 @Field(value = "page") page: Int,
                                 @Field(value = "pagesize") pagesize: Int): Observable<BaseObjectDto<CommentData>>

    /**
     * 评论回复列表
     */
    @FormUrlEncoded
    @POST("/comment/reply_comment")
    fun getCommentReplyList(@Field(value = "user_id") user_id: String,
                            @Field(value = "tab_key") tab_key: String,
                            @Field(value = "comment_id") comment_id: String,
                            @Field(value = "page") page: Int,
                            @Field(value = "pagesize") pagesize: Int): Observable<BaseObjectDto<CommentData>>


    /**
     * 点赞
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param tab_key String
     * @param comment_id String
     */
    @FormUrlEncoded
    @POST("/index.php/comment/digg")
    fun diggComment(@Field(value = "user_id") user_id: String,
                    @Field(value = "app_id") app_id: String,
                    @Field(value = "app_type") app_type: String,
                    @Field(value = "comment_id") comment_id: String,
                    @Field(value = "tab_key") tab_key: String): Observable<BaseListObjectDto<Any>>

    /**
     * 点踩
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param tab_key String
     * @param comment_id String
     */
    @FormUrlEncoded
    @POST("comment/oppos")
    fun opposComment(@Field(value = "user_id") user_id: String,
                     @Field(value = "app_id") app_id: String,
                     @Field(value = "app_type") app_type: String,
                     @Field(value = "tab_key") tab_key: String,
                     @Field(value = "comment_id") comment_id: String): Observable<BaseListObjectDto<Any>>

    /**
     * 收藏评论
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param tab_key String
     * @param comment_id String
     */
    @FormUrlEncoded
    @POST("comment/coll")
    fun collComment(@Field(value = "user_id") user_id: String,
                    @Field(value = "app_id") app_id: String,
                    @Field(value = "app_type") app_type: String,
                    @Field(value = "tab_key") tab_key: String,
                    @Field(value = "comment_id") comment_id: String,
                    @Field(value = "question_id") question_id: String): Observable<BaseListObjectDto<Any>>

    /**
     * 收藏题目
     */
    @FormUrlEncoded
    @POST("/coll/coll")
    fun addQuestionCollect(@Field(value = "app_id") app_id: String,
                           @Field(value = "app_type") app_type: String,
                           @Field(value = "user_id") user_id: String,
                           @Field(value = "question_id") question_id: String,
                           @Field(value = "tab_key") tab_key: String,
                           @Field(value = "exam_id") exam_id: String): Observable<BaseListObjectDto<Any>>

    /**
     * 添加评论回复
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param question_id String
     * @param content String
     * @param comment_id String
     * @param to_user_id String
     */
    @FormUrlEncoded
    @POST("/comment/add_comment")
    fun addComment(@Field(value = "user_id") user_id: String,
                   @Field(value = "app_id") app_id: String,
                   @Field(value = "app_type") app_type: String,
                   @Field(value = "question_id") question_id: String,
                   @Field(value = "content") content: String,
                   @Field(value = "img_url") commentImg: String,
                   @Field(value = "tab_key") tab_key: String,
                   @Field(value = "comment_id") comment_id: String,
                   @Field(value = "to_user_id") to_user_id: String): Observable<BaseObjectDto<Any>>

    /**
     * 删除评论回复
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param comment_id String
     */
    @FormUrlEncoded
    @POST("/comment/del_comment")
    fun deleteComment(@Field(value = "user_id") user_id: String,
                      @Field(value = "app_id") app_id: String,
                      @Field(value = "app_type") app_type: String,
                      @Field(value = "comment_id") comment_id: String,
                      @Field(value = "tab_key") tab_key: String): Observable<BaseObjectDto<Any>>

    /**
     * 举报评论
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param content String
     */
    @FormUrlEncoded
    @POST("/comment/add_report")
    fun addCommentReport(@Field(value = "user_id") user_id: String,
                         @Field(value = "app_id") app_id: String,
                         @Field(value = "app_type") app_type: String,
                         @Field(value = "tab_key") tab_key: String,
                         @Field(value = "comment_id") comment_id: String,
                         @Field(value = "type") type: String,
                         @Field(value = "tags_id") tags_id: String,
                         @Field(value = "content") content: String): Observable<BaseListObjectDto<Any>>

    /**
     * 获取评论举报标签
     */
    @FormUrlEncoded
    @POST("/comment/report_tags")
    fun getReportList(@Field(value = "user_id") user_id: String,
                      @Field(value = "app_id") app_id: String,
                      @Field(value = "app_type") app_type: String,
                      @Field(value = "tab_key") tab_key: String): Observable<BaseObjectDto<OnLineReportBean>>

    /**
     * 修改评论
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param content String
     * @param comment_id String
     */
    @FormUrlEncoded
    @POST("/comment/update_comment")
    fun editComment(@Field(value = "user_id") user_id: String,
                    @Field(value = "app_id") app_id: String,
                    @Field(value = "app_type") app_type: String,
                    @Field(value = "comment_id") comment_id: String,
                    @Field(value = "content") content: String,
                    @Field(value = "img_url") commentImg: String,
                    @Field(value = "tab_key") tab_key: String): Observable<BaseObjectDto<Any>>

    /**
     * 获取笔记列表
     * @param user_id String
     * @param app_id String
     * @param app_type String
     */
    @FormUrlEncoded
    @POST("/note/question_note")
    fun getNoteListByQuestionID(@Field(value = "user_id") user_id: String,
                                @Field(value = "app_id") app_id: String,
                                @Field(value = "app_type") app_type: String,
                                @Field(value = "tab_key") tab_key: String,
                                @Field(value = "question_id") question_id: String,
                                @Field(value = "type") type: String): Observable<BaseListObjectDto<NoteListBean>>

    /**
     * 获取笔记列表
     * @param user_id String
     * @param app_id String
     * @param app_type String
     */
    @FormUrlEncoded
    @POST("/note/note_list")
    fun getNoteListByChapter(@Field(value = "user_id") user_id: String,
                                @Field(value = "app_id") app_id: String,
                                @Field(value = "app_type") app_type: String,
                                @Field(value = "child_id") child_id: String,
                                @Field(value = "tab_key") tab_key: String,
                                @Field(value = "page") page: Int,
                                @Field(value = "pagesize") pageSize: Int,
                                @Field(value = "keyword") keyWords: String): Observable<BaseListObjectDto<NoteListBean>>
    /**
     * 添加笔记
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param content String
     */
    @FormUrlEncoded
    @POST("/note/add_note")
    fun addNote(@Field(value = "user_id") user_id: String,
                @Field(value = "app_id") app_id: String,
                @Field(value = "app_type") app_type: String,
                @Field(value = "tab_key") tab_key: String,
                @Field(value = "content") content: String,
                @Field(value = "comment_id") comment_id: String,
                @Field(value = "question_id") question_id: String,
                @Field(value = "type") type: String): Observable<BaseListObjectDto<Any>>

    /**
     * 修改笔记
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param content String
     * @param note_id String
     * @param question_id String
     * @param type String
     */
    @FormUrlEncoded
    @POST("/note/update_note")
    fun updateNote(@Field(value = "user_id") user_id: String,
                   @Field(value = "app_id") app_id: String,
                   @Field(value = "app_type") app_type: String,
                   @Field(value = "tab_key") tab_key: String,
                   @Field(value = "content") content: String,
                   @Field(value = "comment_id") comment_id: String,
                   @Field(value = "question_id") question_id: String,
                   @Field(value = "type") type: String,
                   @Field(value = "note_id") note_id: String): Observable<BaseListObjectDto<Any>>

    /**
     * 删除笔记
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param note_id String
     */
    @FormUrlEncoded
    @POST("/note/del_note")
    fun deleteNote(@Field(value = "user_id") user_id: String,
                   @Field(value = "app_id") app_id: String,
                   @Field(value = "app_type") app_type: String,
                   @Field(value = "tab_key") tab_key: String,
                   @Field(value = "note_id") note_id: String): Observable<BaseListObjectDto<Any>>

    /**
     * 获取标签
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param question_id String
     */
    @GET("/tiku/get_tag")
    fun getDetailTag(@Query(value = "app_id") app_id: String,
                     @Query(value = "app_type") app_type: String,
                     @Query(value = "tab_key") tab_key: String,
                     @Query(value = "user_id") user_id: String,
                     @Query(value = "question_id") question_id: String): Observable<BaseListObjectDto<TiKuQuestionTagBean>>
    /**
     * 设置标签
     * @param app_id String
     * @param app_type String
     * @param user_id String
     */
    @GET("/tiku/update_tag")
    fun setDetailTag(@Query(value = "app_id") app_id: String,
                     @Query(value = "app_type") app_type: String,
                     @Query(value = "tab_key") tab_key: String,
                     @Query(value = "user_id") user_id: String,
                     @Query(value = "question_id") question_id: String,
                     @Query(value = "tag_ids") tag_ids: String): Observable<BaseListObjectDto<Any>>
    /**
     * 设置试卷题目标签
     * @param app_id String
     * @param app_type String
     * @param user_id String
     */
    @GET("/tiku/update_sheet_tag")
    fun setSheetDetailTag(@Query(value = "app_id") app_id: String,
                          @Query(value = "app_type") app_type: String,
                          @Query(value = "user_id") user_id: String,
                          @Query(value = "question_id") question_id: String,
                          @Query(value = "tag_ids") tag_ids: String,
                          @Query(value = "sheet_type") sheet_type: String): Observable<BaseListObjectDto<Any>>
    /**
     * 发布评论
     * @param circle_id String
     * @param comment_id String
     */
    @FormUrlEncoded
    @POST("/circle/add_comment")
    fun addCircleComment(@Field(value = "circle_id") circle_id: String?,
                         @Field(value = "comment_id") comment_id: String,
                         @Field(value = "content") content: String,
                         @Field(value = "to_user_id") to_user_id: String,
                         @Field(value = "img_url") img_url: String,
                         @Field(value = "app_type") app_type: String,
                         @Field(value = "app_id") app_id: String): Observable<BaseObjectDto<Any>>

    /**
     * 删除评论
     */
    @GET("/circle/del_comment")
    fun deleteCircleComment(@Query(value = "circle_id") circle_id: String,
                            @Query(value = "comment_id") comment_id: String): Observable<BaseObjectDto<Any>>

    /**
     * 点赞
     */
    @GET("/circle/digg_comment")
    fun diggCircleComment(@Query(value = "circle_id") circle_id: String,
                          @Query(value = "comment_id") comment_id: String): Observable<BaseListObjectDto<Any>>

    /**
     * 点踩
     */
    @GET("/circle/oppos_comment")
    fun opposCircleComment(@Query(value = "circle_id") circle_id: String,
                           @Query(value = "comment_id") comment_id: String): Observable<BaseListObjectDto<Any>>

    /**
     * 修改评论
     * @param comment_id String
     * @param content String
     * @param img_url String
     */
    @FormUrlEncoded
    @POST("/circle/edit_comment")
    fun editCircleComment(@Field(value = "circle_id") circle_id: String?,
                          @Field(value = "comment_id") comment_id: String,
                          @Field(value = "content") content: String,
                          @Field(value = "img_url") img_url: String): Observable<BaseObjectDto<Any>>
    /**
     * 根据分类ID获取圈子列表数据
     * @param cate_id String
     * @param key String
     * @param keyword String
     * @param is_collect String
     * @param order String
     * @param page Int
     * @param pagesize Int
     */
    @GET("/circle/circle_list")
    fun getCircleList(@Query(value = "cate_id") cate_id: String,
                      @Query(value = "key") key: String,
                      @Query(value = "keyword") keyword: String,
                      @Query(value = "is_collect") is_collect: String,
                      @Query(value = "order") order: String,
                      @Query(value = "page") page: Int,
                      @Query(value = "pagesize") pagesize: Int): Observable<BaseObjectDto<CircleBean>>

    /**
     * 获取圈子回复列表数据
     * @param type String
     * @param circle_id String
     * @param author_id String
     * @param page Int
     */
    @GET("/circle/comment_list")
    fun getCircleCommentList(@Query(value = "type") type: String,
                             @Query(value = "circle_id") circle_id: String,
                             @Query(value = "author_id") author_id: String,
                             @Query(value = "look_user_id") look_user_id: String?,
                             @Query(value = "programa_key") programa_key: String,
                             @Query(value = "page") page: Int,
                             @Query(value = "pagesize") pageSize: Int,
                             @Query(value = "comment_id") comment_id: String): Observable<BaseObjectDto<CommentData>>

    /**
     * 获取圈子分类列表数据
     */
    @GET("/circle/column")
    fun getCircleColumns(@Query(value = "is_release") is_release: String): Observable<BaseObjectDto<List<CircleAttentionBean>>>

    /**
     * 站内信列表（事件：我的消息）
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param page Int
     * @param pagesize Int
     * @param programa_key String
     */
    @GET("/circle/my_message")
    fun getCircleMessageList(@Query(value = "user_id") user_id: String,
                             @Query(value = "app_id") app_id: String,
                             @Query(value = "app_type") app_type: String,
                             @Query(value = "page") page: Int,
                             @Query(value = "pagesize") pagesize: Int,
                             @Query(value = "programa_key") programa_key: String): Observable<BaseListObjectDto<HomeMessageItemBean>>

    /**
     * 获取消息数量
     */
    @GET("/circle/get_message_num")
    fun getCircleMessageNum(): Observable<BaseObjectDto<CircleMessageNum>>

    /**
     * 根据圈子ID获取详情
     * @param id String
     * @param app_type String
     */
    @GET("/circle/circle_detail")
    fun getCircleDetail(@Query(value = "id") id: String,
                        @Query(value = "app_type") app_type: String,
                        @Query(value = "app_id") app_id: String,
                        @Query(value = "user_id") user_id: String): Observable<BaseObjectDto<CircleBean.ListBean>>

    /**
     * 对圈子点赞
     * @param id String
     */
    @FormUrlEncoded
    @POST("/circle/digg")
    fun diggCircle(@Field(value = "id") id: String?): Observable<BaseObjectDto<Any>>

    /**
     * 对圈子点踩
     * @param id String
     */
    @FormUrlEncoded
    @POST("/circle/oppos")
    fun opposCircle(@Field(value = "id") id: String?,
                    @Field(value = "app_type") app_type: String,
                    @Field(value = "app_id") app_id: String): Observable<BaseObjectDto<Any>>

    /**
     * 删除圈子
     * @param id String
     */
    @FormUrlEncoded
    @POST("/circle/del_circle")
    fun deleteCircle(@Field(value = "id") id: String?): Observable<BaseListObjectDto<Any>>

    /**
     * 加入收藏
     * @param id String
     */
    @FormUrlEncoded
    @POST("/circle/collection_circle")
    fun collectionCircle(@Field(value = "id") id: String?): Observable<BaseObjectDto<Any>>

    /**
     * 举报
     * @param comment_id String
     * @param id String
     * @param tags_id String
     * @param content String
     */
    @FormUrlEncoded
    @POST("/circle/report_circle")
    fun reportCircle(@Field(value = "comment_id") comment_id: String?,
                     @Field(value = "id") id: String?,
                     @Field(value = "tags_id") tags_id: String?,
                     @Field(value = "content") content: String?): Observable<BaseObjectDto<Any>>

    /**
     * 获取圈子举报标签
     */
    @GET("/circle/report_tag")
    fun getCircleReportTag(): Observable<BaseObjectDto<OnLineReportBean>>

    /**
     * 关注用户
     * @param to_user_id String
     */
    @FormUrlEncoded
    @POST("/circle/concern_user")
    fun concernCircleUser(@Field(value = "to_user_id") to_user_id: String?,
                          @Field(value = "circle_id") circle_id: String?,
                          @Field(value = "cate_id") cate_id: String?,
                          @Field(value = "programa_key") programa_key: String?,
                          @Field(value = "app_type") app_type: String,
                          @Field(value = "app_id") app_id: String,
                          @Field(value = "user_id") user_id: String): Observable<BaseObjectDto<Any>>

    /**
     * 获取圈子用户信息
     */
    @GET("/circle/user_info")
    fun getCircleUserInfo(@Query(value = "to_user_id") to_user_id: String?,
                          @Query(value = "circle_id") circle_id: String?,
                          @Query(value = "cate_id") cate_id: String?,
                          @Query(value = "programa_key") programa_key: String?,
                          @Query(value = "app_id") app_id: String?,
                          @Query(value = "app_type") app_type: String?,
                          @Query(value = "user_id") userID: String): Observable<BaseObjectDto<CircleUserInfoBean>>

    /**
     * 不感兴趣
     * @param id String
     */
    @FormUrlEncoded
    @POST("/circle/lose_interest")
    fun loseInterest(@Field(value = "id") id: String?): Observable<BaseObjectDto<Any>>

    /**
     * 添加圈子
     */
    @FormUrlEncoded
    @POST("/circle/add_circle")
    fun addCircle(@Field(value = "cate_id") cate_id: String,
                  @Field(value = "title") title: String,
                  @Field(value = "content") content: String,
                  @Field(value = "img_ids") img_ids: String): Observable<BaseObjectDto<Any>>

    /**
     * 首页（分类）
     * @param cate_id String
     */
    @GET("/circle/category")
    fun getCircleCategory(@Query(value = "cate_id") cate_id: String): Observable<BaseObjectDto<CircleHomeTabBean>>

    /**
     * Posts feedback text together with an uploaded file's address. The Kotlin parameter url is
     * sent as the form field file_url. Unlike most calls here, it passes no user, app or tab
     * identifiers as parameters. The list-shaped payload is typed Any, so callers only need the
     * wrapper's status, not its data.
     */
    @FormUrlEncoded
    @POST("/home/add_app_feedback")
    fun addFeedBack(@Field(value = "content") content: String,
                    @Field(value = "file_url") url: String): Observable<BaseListObjectDto<Any>>

    @FormUrlEncoded
    @POST("/tiku/add_rand_question_record")
    fun addRandAnswer(@Field(value = "user_id") user_id: String,
                      @Field(value = "app_id") app_id: String,
                      @Field(value = "app_type") app_type: String,
                      @Field(value = "tab_key") tab_key: String,
                      @Field(value = "record_str") record_str: String): Observable<BaseObjectDto<Any>>


    /**
     * 解锁练习卡片
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param tab_key String
     */
    @GET("/tiku/add_rand_button_unlock")
    fun randomBtnUnlock(@Query(value = "user_id") user_id: String,
                        @Query(value = "app_id") app_id: String,
                        @Query(value = "app_type") app_type: String,
                        @Query(value = "tab_key") tab_key: String,
                        @Query(value = "share_type") share_type: String): Observable<BaseObjectDto<Any>>

    /**
     * 获取随机一题
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param tab_key String
     */
    @GET("/tiku/rand_question")
    fun getRandomData(@Query(value = "user_id") user_id: String?,
                      @Query(value = "app_id") app_id: String?,
                      @Query(value = "app_type") app_type: String?,
                      @Query(value = "tab_key") tab_key: String?): Observable<BaseObjectDto<TiKuOnlineRandomBean>>

    /**
     * 增加答题人数
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param tab_key String
     */
    @GET("/tiku/add_rand_question_num")
    fun addRandomPerson(@Query(value = "user_id") user_id: String?,
                      @Query(value = "app_id") app_id: String?,
                      @Query(value = "app_type") app_type: String?,
                      @Query(value = "tab_key") tab_key: String?): Observable<BaseObjectDto<Any>>

    /**
     * 获取答题人数
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param tab_key String
     */
    @GET("/tiku/get_rand_question_num")
    fun getRandomPerson(@Query(value = "user_id") user_id: String?,
                        @Query(value = "app_id") app_id: String?,
                        @Query(value = "app_type") app_type: String?,
                        @Query(value = "tab_key") tab_key: String?): Observable<BaseObjectDto<String>>

    /**
     * 获取随机答题列表
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param tab_key String
     * @param year_id String
     * @param chapter_id String
     * @param question_type String
     * @param num String
     */
    @GET("/tiku/online/rand_question_list")
    fun getRandomQuestionList(@Query(value = "user_id") user_id: String,
                         @Query(value = "app_id") app_id: String,
                         @Query(value = "app_type") app_type: String,
                         @Query(value = "tab_key") tab_key: String,
                         @Query(value = "year_id") year_id: String,
                         @Query(value = "chapter_id") chapter_id: String,
                         @Query(value = "question_type") question_type: String,
                         @Query(value = "type") type: String,
                         @Query(value = "num") num: String,
                         @Query(value = "source") source: String): Observable<BaseObjectDto<TiKuOnlineAnswerCardBean>>

    /**
     * 获取随机答题回顾
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param tab_key String
     */
    @GET("/tiku/online/rand_question_review")
    fun getRandReview(@Query(value = "user_id") user_id: String,
                        @Query(value = "app_id") app_id: String,
                        @Query(value = "app_type") app_type: String,
                        @Query(value = "tab_key") tab_key: String): Observable<BaseObjectDto<TiKuOnlineAnswerCardBean>>

    /**
     * 题目重做接口
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param tab_key String
     * @param question_ids String
     */
    @FormUrlEncoded
    @POST("/tiku/online/question/redo")
    fun reformQuestion(@Field(value = "user_id") user_id: String,
                         @Field(value = "app_id") app_id: String,
                         @Field(value = "app_type") app_type: String,
                         @Field(value = "child_id") child_id: String,
                         @Field(value = "tab_key") tab_key: String,
                         @Field(value = "type") type: String,
                         @Field(value = "question_ids") question_ids: String): Observable<BaseListObjectDto<Any>>

    /**
     * 清楚错题记录
     */
    @FormUrlEncoded
    @POST("/tiku/remove_wrong_answer")
    fun removeWrongAnswer(@Field(value = "tab_key") tab_key: String?,
                          @Field(value = "question_ids") question_ids: String?): Observable<BaseObjectDto<Any>>

    /**
     * 删除错题
     */
    @FormUrlEncoded
    @POST("/tiku/clear_wrong_answer")
    fun delOtherWrongQuestion(@Field(value = "tab_key") tab_key: String?,
                              @Field(value = "question_id") question_id: String?): Observable<BaseListObjectDto<Any>>

    /**
     * 获取系统消息列表
     * @param page Int
     * @param pagesize Int
     */
    @GET("/message/sys_msg_list")
    fun getSystemMessageList(@Query(value = "page") page: Int,
                             @Query(value = "pagesize") pagesize: Int): Observable<BaseListObjectDto<HomeMessageItemBean>>

    /**
     * 获取系统推荐消息列表
     * @param app_id String
     * @param app_type String
     * @param user_id String
     */
    @FormUrlEncoded
    @POST("/index.php/message/home_sys_msg")
    fun getHomeMessageList(@Field(value = "app_id") app_id: String,
                           @Field(value = "app_type") app_type: String,
                           @Field(value = "user_id") user_id: String): Observable<BaseObjectDto<HomeMessageBean>>
    /**
     * 获取系统推荐推荐资讯列表
     * @param app_id String
     * @param app_type String
     */
    @GET("/information/list")
    fun getInformation(@Query(value = "keyword") keyword: String,
                       @Query(value = "is_top") is_top: Int,
                       @Query(value = "app_id") app_id: String?,
                       @Query(value = "app_type") app_type: String?,
                       @Query(value = "page") page: Int,
                       @Query(value = "pagesize") pagesize: Int): Observable<BaseListObjectDto<InformationData>>
    /**
     * 获取系统推荐推荐资讯置顶列表
     * @param app_id String
     * @param app_type String
     */
    @GET("information/top_list")
    fun getInformationTop(@Query(value = "keyword") keyword: String,
                       @Query(value = "is_top") is_top: Int,
                       @Query(value = "app_id") app_id: String?,
                       @Query(value = "app_type") app_type: String?,
                       @Query(value = "page") page: Int,
                       @Query(value = "pagesize") pagesize: Int): Observable<BaseListObjectDto<InformationData>>
    /**
     * 获取个人消息列表
     * @param page Int
     * @param pagesize Int
     */
    @GET("/message/my_message")
    fun getPersonalMessageList(@Query(value = "page") page: Int,
                               @Query(value = "pagesize") pagesize: Int): Observable<BaseListObjectDto<HomeMessageItemBean>>

    /**
     * 获取个人圈子列表数据
     * @param is_collect String
     * @param page Int
     * @param pagesize Int
     */
    @GET("/circle/my_circle")
    fun personCircle(@Query(value = "author_id") author_id: String,
                     @Query(value = "circle_id") circle_id: String?,
                     @Query(value = "programa_key") programa_key: String?,
                     @Query(value = "page") page: Int,
                     @Query(value = "pagesize") pagesize: Int,
                     @Query(value = "is_collect") is_collect: String,
                     @Query(value = "app_type") app_type: String,
                     @Query(value = "app_id") app_id: String,
                     @Query(value = "user_id") user_id: String): Observable<BaseListObjectDto<PersonalCircleListBean>>

    /**
     * 查询题目详情信息
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param tab_key String
     * @param question_id String
     */
    @GET("/tiku/get_question")
    fun getQuestionDetail(@Query(value = "user_id") user_id: String,
                          @Query(value = "app_id") app_id: String,
                          @Query(value = "app_type") app_type: String,
                          @Query(value = "question_id") question_id: String,
                          @Query(value = "type") type: String,
                          @Query(value = "tab_key") tab_key: String): Observable<BaseObjectDto<QuestionDetailBean>>
    /**
     * 获取视频信息
     */
    @FormUrlEncoded
    @POST("/tiku/get_question_media")
    fun getVideoInfo(@Field(value = "app_id") app_id: String,
                         @Field(value = "app_type") app_type: String,
                         @Field(value = "tab_key") tab_key: String,
                         @Field(value = "user_id") user_id: String,
                         @Field(value = "question_id") question_id: String): Observable<BaseObjectDto<TiKuMediaBean>>

    /**
     * 获取题目图片
     * @param user_id String
     * @param app_id String
     * @param app_type String
     */
    @GET("/tiku/get_question_imgs")
    fun getQuestionImg(@Query(value = "user_id") user_id: String,
                       @Query(value = "app_id") app_id: String,
                       @Query(value = "app_type") app_type: String,
                       @Query(value = "tab_key") tab_key: String,
                       @Query(value = "question_id") question_id: String): Observable<BaseObjectDto<QuestionImgBean>>

    /**
     * 获取答题记录
     * @param user_id String
     * @param app_id String
     * @param app_type String
     */
    @GET("/tiku/get_record")
    fun getQuestionRecord(@Query(value = "app_id") app_id: String,
                          @Query(value = "app_type") app_type: String,
                          @Query(value = "user_id") user_id: String,
                          @Query(value = "tab_key") tab_key: String,
                          @Query(value = "type") year_id: String): Observable<BaseObjectDto<QuestionRecordBean>>
    /**
     * 获取章年份节介绍
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param chapter_id String
     */
    @FormUrlEncoded
    @POST("/tiku/get_year_detail")
    fun getYearIntroData(@Field(value = "app_id") app_id: String,
                         @Field(value = "app_type") app_type: String,
                         @Field(value = "tab_key") tab_key: String,
                         @Field(value = "user_id") user_id: String,
                         @Field(value = "chapter_id") chapter_id: String,
                         @Field(value = "chapter_parent_id") chapter_parent_id: String): Observable<BaseObjectDto<YearIntroResult>>

    /**
     * 获取版本更新
     */
    @GET("/home/get_version")
    fun getUpdateVersion(): Observable<BaseObjectDto<UpdateAppBean>>

    /**
     * 获取启动配置信息
     */
    @GET("/home/get_setting_info")
    fun getStartData(): Observable<BaseObjectDto<AppStartDataBean>>
    /**
     * 根据章节获取笔记列表
     */
    @GET("/index.php/note/getListByDisorderId")
    fun getSubjectNoteList(@Query(value = "user_id") user_id: String,
                           @Query(value = "app_id") app_id: String,
                           @Query(value = "app_type") app_type: String,
                           @Query(value = "chapter_id") chapter_id: String,
                           @Query(value = "page") page: Int,
                           @Query(value = "pageSize") pageSize: Int): Observable<BaseListObjectDto<NoteListBean>>

    /**
     * 自定义跳转界面使用
     * @param app_id String
     * @param app_type String
     */
    @GET("/home/get_customer_service")
    fun getBeforeOrAfterCustomInfo(@Query(value = "app_id") app_id: String,
                                   @Query(value = "app_type") app_type: String): Observable<BaseObjectDto<CustomInfoBean>>

    /**
     * 问题分类
     */
    @GET("/home/get_customer_category")
    fun getIssueTypeList(): Observable<BaseListObjectDto<CustomCategoryBean>>

    /**
     * 考试列表
     * @param category_id String
     */
    @GET("/home/get_customer_exam_category")
    fun getIssueExamList(@Query(value = "category_id") category_id: String
    ): Observable<BaseListObjectDto<CustomExamBean>>

    /**
     * 热门问题列表
     * @param category_id String
     * @param is_hot String
     * @param page String
     * @param pagesize String
     */
    @GET("/home/get_customer_problem")
    fun getHotIssueList(@Query(value = "category_id") category_id: String,
                        @Query(value = "is_hot") is_hot: String,
                        @Query(value = "page") page: String,
                        @Query(value = "pagesize") pagesize: String
    ): Observable<BaseListObjectDto<CustomIssueBean>>

    /**
     * 检验机构码是否对应
     * @param instit_code String
     */
    @FormUrlEncoded
    @POST("/user/check_instit_code")
    fun checkMechanismCode(@Field(value = "instit_code") instit_code: String
    ): Observable<BaseObjectDto<CheckMechanismCodeBean>>

    /**
     * 获取机构码分类
     */
    @GET("/user/instit_classify")
    fun getMechanismClassify(): Observable<BaseObjectDto<TiKuOnLineGroupListBean>>

    /**
     * 获取机构码说明
     */
    @GET("/user/instit_explain")
    fun getMechanismExplain(): Observable<BaseListObjectDto<String>>

    /**
     * 获取用户机构码
     */
    @GET("/user/check_user_instit_code")
    fun getUserMechanismCode(): Observable<BaseObjectDto<UserMechanismCodeBean>>

    /**
     * 提交机构码问题
     */
    @FormUrlEncoded
    @POST("/user/add_question")
    fun addMechanismQuestion(@Field(value = "instit_code") instit_code: String,
                             @Field(value = "question_type") question_type: String): Observable<BaseObjectDto<String>>

    /**
     * 我的关注列表
     * @param page String
     * @param pagesize String
     */
    @GET("/home/get_follow_list")
    fun getMyFollow(@Query(value = "page") page: String,
                           @Query(value = "pagesize") pagesize: String): Observable<BaseListObjectDto<MyFollowData>>


    /**
     * 经验更多分类
     */
    @GET("/experience/category")
    fun getExperienceCategory(@Query(value = "app_id") app_id: String?,
                              @Query(value = "app_type") app_type: String?,
                              @Query(value = "user_id") user_id: String): Observable<BaseObjectDto<CategoryBean>>

    /**
     * 经验列表
     * @param page Int
     * @param pagesize Int
     */
    @GET("/experience/experience_list")
    fun getExperienceList(@Query(value = "cate_id") cate_id: String,
                          @Query(value = "type") type: String,
                          @Query(value = "keyword") keyword: String,
                          @Query(value = "is_collect") is_collect: String,
                          @Query(value = "page") page: Int,
                          @Query(value = "pagesize") pagesize: Int,
                          @Query(value = "is_ipad") is_ipad: String,
                          @Query(value = "app_id") app_id: String?,
                          @Query(value = "app_type") app_type: String?,
                          @Query(value = "user_id") user_id: String
    ): Observable<BaseListObjectDto<ExperienceBean>>

    /**
     * 经验详情
     * @param id String
     */
    @GET("/experience/experience")
    fun experienceInfo(@Query(value = "id") id: String,
                       @Query(value = "app_id") app_id: String,
                       @Query(value = "app_type") app_type: String,
                       @Query(value = "user_id") user_id: String
    ): Observable<BaseObjectDto<ExperienceInfoBean>>

    /**
     * 经验分享
     * @param experience_id String
     * @param share_type String
     * @param user_id String
     * @param app_id String
     * @param app_type String
     */
    @FormUrlEncoded
    @POST("/experience/experienceShare")
    fun experienceShare(@Field(value = "experience_id") experience_id: String?,
                        @Field(value = "share_type") share_type: String?,
                        @Field(value = "user_id") user_id: String?,
                        @Field(value = "app_id") app_id: String?,
                        @Field(value = "app_type") app_type: String?): Observable<BaseObjectDto<Any>>


    /**
     * 经验点赞
     * @param id String
     */
    @FormUrlEncoded
    @POST("/experience/digg")
    fun diggExperience(@Field(value = "id") id: String,
                       @Field(value = "app_id") app_id: String?,
                       @Field(value = "app_type") app_type: String?,
                       @Field(value = "user_id") user_id: String): Observable<BaseObjectDto<Any>>

    /**
     * 经验收藏
     * @param id String
     */
    @FormUrlEncoded
    @POST("/experience/coll")
    fun experienceCollection(@Field(value = "id") id: String,
                             @Field(value = "app_id") app_id: String,
                             @Field(value = "app_type") app_type: String,
                             @Field(value = "user_id") user_id: String): Observable<BaseObjectDto<Any>>

    /**
     * 分享经验列表标签
     */
    @GET("/experience/classify")
    fun getExperienceClassify(): Observable<BaseObjectDto<List<ExperienceClassifyBean>>>

    /**
     * 经验发布评论
     * @param experience_id String
     * @param comment_id String
     * @param img_url String
     */
    @FormUrlEncoded
    @POST("/experience/add_comment")
    fun addExperienceComment(@Field(value = "experience_id") experience_id: String?,
                             @Field(value = "comment_id") comment_id: String,
                             @Field(value = "img_url") img_url: String,
                             @Field(value = "to_user_id") to_user_id: String,
                             @Field(value = "content") content: String,
                             @Field(value = "province") province: String,
                             @Field(value = "city") city: String,
                             @Field(value = "xian") xian: String,
                             @Field(value = "app_type") app_type: String,
                             @Field(value = "app_id") app_id: String,
                             @Field(value = "user_id") user_id: String): Observable<BaseObjectDto<Any>>

    /**
     * 经验评论点赞
     * @param comment_id String
     */
    @FormUrlEncoded
    @POST("/experience/comment_digg")
    fun diggExperienceComment(@Field(value = "comment_id") comment_id: String,
                              @Field(value = "app_type") app_type: String,
                              @Field(value = "app_id") app_id: String,
                              @Field(value = "user_id") user_id: String): Observable<BaseListObjectDto<Any>>

    /**
     * 经验评论点踩
     * @param comment_id String
     */
    @FormUrlEncoded
    @POST("/experience/comment_oppos")
    fun opposExperienceComment(@Field(value = "comment_id") comment_id: String,
                               @Field(value = "app_type") app_type: String,
                               @Field(value = "app_id") app_id: String,
                               @Field(value = "user_id") user_id: String): Observable<BaseListObjectDto<Any>>

    /**
     * 删除评论
     * @param comment_id String
     */
    @FormUrlEncoded
    @POST("/experience/del_comment")
    fun deleteExperienceComment(@Field(value = "comment_id") comment_id: String,
                                @Field(value = "app_type") app_type: String,
                                @Field(value = "app_id") app_id: String,
                                @Field(value = "user_id") user_id: String): Observable<BaseObjectDto<Any>>

    /**
     * 修改评论
     * @param comment_id String
     * @param img_url String
     * @param content String
     * @param province String
     * @param city String
     * @param xian String
     * @param app_type String
     * @param app_id String
     * @param user_id String
     */
    @FormUrlEncoded
    @POST("/experience/update_comment")
    fun editExperienceComment(@Field(value = "comment_id") comment_id: String,
                              @Field(value = "img_url") img_url: String,
                              @Field(value = "content") content: String,
                              @Field(value = "province") province: String,
                              @Field(value = "city") city: String,
                              @Field(value = "xian") xian: String,
                              @Field(value = "app_type") app_type: String,
                              @Field(value = "app_id") app_id: String,
                              @Field(value = "user_id") user_id: String): Observable<BaseObjectDto<Any>>

    /**
     * 我的评论
     * @param user_id String
     * @param look_user_id String
     * @param page Int
     * @param pagesize Int
     * @param app_type String
     * @param app_id String
     */
    @GET("/experience/my_comment")
    fun getMyExperienceCommentList(@Query(value = "user_id") user_id: String,
                                   @Query(value = "look_user_id") look_user_id: String,
                                   @Query(value = "page") page: Int,
                                   @Query(value = "pagesize") pagesize: Int,
                                   @Query(value = "app_type") app_type: String,
                                   @Query(value = "app_id") app_id: String): Observable<BaseObjectDto<CommentData>>

    /**
     * 获取经验分享评论列表
     * @param author_id String
     * @param experience_id String
     * @param type String
     * @param page Int
     * @param pagesize Int
     * @param app_type String
     * @param app_id String
     * @param user_id String
     */
    @GET("/experience/comment_list")
    fun getExperienceCommentList(@Query(value = "author_id") author_id: String,
                                 @Query(value = "experience_id") experience_id: String,
                                 @Query(value = "type") type: String,
                                 @Query(value = "page") page: Int,
                                 @Query(value = "pagesize") pagesize: Int,
                                 @Query(value = "app_type") app_type: String,
                                 @Query(value = "app_id") app_id: String,
                                 @Query(value = "user_id") user_id: String): Observable<BaseObjectDto<CommentData>>

    /**
     * 获取评论回复列表
     * @param comment_id String
     * @param page Int
     * @param pagesize Int
     * @param user_id String
     * @param app_id String
     * @param app_type String
     */
    @GET("/experience/reply_comment")
    fun getExperienceCommentReplyList(@Query(value = "comment_id") comment_id: String,
                                      @Query(value = "page") page: Int,
                                      @Query(value = "pagesize") pagesize: Int,
                                      @Query(value = "user_id") user_id: String,
                                      @Query(value = "app_id") app_id: String,
                                      @Query(value = "app_type") app_type: String): Observable<BaseObjectDto<CommentData>>

    /**
     * 经验添加标签
     * @param app_id String
     * @param app_type String
     * @param content String
     * @param user_id String
     */
    @FormUrlEncoded
    @POST("/experience/add_category")
    fun addExperienceTab(@Field(value = "app_id") app_id: String,
                         @Field(value = "app_type") app_type: String,
                         @Field(value = "content") content: String,
                         @Field(value = "user_id") user_id: String): Observable<BaseObjectDto<Any>>

    /**
     * 获取导出信息
     */
    @GET("/export/export_info")
    fun getExportInfo(@Query(value = "tab") tab: String): Observable<BaseObjectDto<ExportInfoBean>>

    /**
     * 获取导出历史
     */
    @GET("/export/export_history")
    fun getExportHistory(@Query(value = "tab") tab: String,
                      @Query(value = "page") page: String,
                         @Query(value = "pagesize") pagesize: String): Observable<BaseListObjectDto<ExportHistoryBean>>

    /**
     * 请求导出
     */
    @FormUrlEncoded
    @POST("/export/export")
    fun requestExport(@Field(value = "tab") tab: String,
                      @Field(value = "export_type") export_type: String,
                      @Field(value = "export_email") export_email: String): Observable<BaseObjectDto<ExportDownInfo>>

    /**
     * 解锁导出
     */
    @GET("/export/add_unlock")
    fun unlockExport(@Query(value = "tab") tab: String,
                     @Query(value = "share_type") export_type: String): Observable<BaseListObjectDto<Any>>

    /**
     * 搜索接口
     * @param user_id String
     */
    @GET("/tiku/search_question_list")
    fun homeSearch(@Query(value = "user_id") user_id: String,
                   @Query(value = "app_id") app_id: String,
                   @Query(value = "app_type") app_type: String,
                   @Query(value = "keyword") keyWords: String,
                   @Query(value = "page") page: Int,
                   @Query(value = "page_size") pageSize: Int): Observable<BaseObjectDto<TiKuOnlineAnswerCardBean>>

    /**
     * 试卷评论点踩
     */
    @FormUrlEncoded
    @POST("/sheet/cate_oppos")
    fun opposSheetComment(@Field(value = "comment_id") comment_id: String,
                          @Field(value = "sheet_type") sheet_type: String,
                          @Field(value = "sheet_id") sheet_id: String): Observable<BaseListObjectDto<Any>>

    /**
     * 试卷评论点赞
     */
    @FormUrlEncoded
    @POST("/sheet/cate_digg")
    fun diggSheetComment(@Field(value = "comment_id") comment_id: String,
                          @Field(value = "sheet_type") sheet_type: String,
                         @Field(value = "sheet_id") sheet_id: String): Observable<BaseListObjectDto<Any>>

    /**
     * 试卷评论回复列表
     */
    @FormUrlEncoded
    @POST("/sheet/reply_cate_comment")
    fun getSheetCommentReplyList(@Field(value = "user_id") user_id: String,
                                 @Field(value = "comment_id") comment_id: String,
                                 @Field(value = "sheet_type") sheet_type: String,
                                 @Field(value = "sheet_id") sheet_id: String,
                                 @Field(value = "page") page: Int, @Field(value = "pagesize") pagesize: Int): Observable<BaseObjectDto<CommentData>>

    /**
     * 添加试卷评论
     * @param content String
     * @param comment_id String
     */
    @FormUrlEncoded
    @POST("/sheet/add_cate_comment")
    fun addSheetComment(@Field(value = "comment_id") comment_id: String,
                        @Field(value = "content") content: String,
                        @Field(value = "img_url") img_url: String,
                        @Field(value = "sheet_id") sheet_id: String,
                        @Field(value = "sheet_type") sheet_type: String,
                        @Field(value = "to_user_id") to_user_id: String): Observable<BaseObjectDto<Any>>

    /**
     * 删除试卷评论
     */
    @FormUrlEncoded
    @POST("/sheet/del_cate_comment")
    fun deleteSheetComment(@Field(value = "comment_id") comment_id: String,
                           @Field(value = "sheet_id") sheet_id: String,
                           @Field(value = "sheet_type") sheet_type: String): Observable<BaseObjectDto<Any>>

    /**
     * 修改试卷评论
     */
    @FormUrlEncoded
    @POST("/sheet/update_cate_comment")
    fun editSheetComment(@Field(value = "comment_id") comment_id: String,
                         @Field(value = "content") content: String,
                         @Field(value = "img_url") img_url: String,
                         @Field(value = "sheet_id") sheet_id: String,
                         @Field(value = "sheet_type") sheet_type: String): Observable<BaseObjectDto<Any>>

    /**
     * 获取试卷评论列表
     * @param page Int
     * @param pagesize Int
     */
    @FormUrlEncoded
    @POST("/sheet/cate_comment")
    fun getSheetCommentList(@Field(value = "sheet_id") sheet_id: String,
                            @Field(value = "type") type: String,
                            @Field(value = "page") page: Int,
                            @Field(value = "pagesize") pagesize: Int): Observable<BaseObjectDto<CommentData>>

    /**
     * 我的试卷评论列表
     */
    @FormUrlEncoded
    @POST("/sheet/my_sheet_comment")
    fun getMySheetCommentList(@Field(value = "type") type: String,
                              @Field(value = "sheet_id") sheet_id: String,
                              @Field(value = "sheet_type") sheet_type: String,
                              @Field(value = "page") page: Int,
                              @Field(value = "pagesize") pagesize: Int): Observable<BaseObjectDto<CommentData>>

    /**
     * 获取已关注的分类
     */
    @GET("/circle/concern_cate_list")
    fun getConcernCateList(): Observable<BaseObjectDto<List<CircleAttentionBean>>>

    /**
     * 圈子关注
     * @param cate_id String
     */
    @FormUrlEncoded
    @POST("/circle/concern_cate")
    fun concernCate(@Field(value = "cate_id") cate_id: String): Observable<BaseObjectDto<Any>>

    /**
     * 获取默认分类（圈子）
     */
    @GET("/circle/default_cate")
    fun getDefaultCate(): Observable<BaseObjectDto<CircleAttentionBean>>

    /**
     * 获取讲师二维码
     */
    @GET("/home/getQrCode")
    fun getQrCode(
            @Query(value = "show_type") show_type: String): Observable<BaseObjectDto<TeacherQRCodeData>>
    /**
     * 是否有新消息
     */
    @GET("/message/have_new_message")
    fun getUnReadMessage(): Observable<BaseObjectDto<UnReadMessageBean>>
    /**
     * 获取圈子分类信息
     */
    @GET("/circle/cate_info")
    fun getCateInfo(@Query(value = "cate_id") cate_id: String
    ): Observable<BaseObjectDto<AttentionInfoBean>>

    /**
     * Loads the ad list for one ad_type, such as a home banner slot, returned as a single
     * LineTiKuHomeAdBean. The path has no leading slash, like the two ad calls below, so Retrofit
     * resolves it against the base URL's path instead of the host root. For a base URL whose path
     * is /api/, this gives /api/ad/getAdList, while "/ad/getAdList" would give /ad/getAdList. The
     * two forms only give the same URL when the base path is "/".
     */
    @GET("ad/getAdList")
    fun getAdList(@Query(value = "app_id") app_id: String,
                  @Query(value = "app_type") app_type: String,
                  @Query(value = "ad_type") ad_type: String,
                  @Query(value = "user_id") user_id: String): Observable<BaseObjectDto<LineTiKuHomeAdBean>>


    /**
     * 记录广告弹窗打开次数
     */
    @GET("ad/daily_num")
    fun addAdDialogOpenNum(@Query(value = "t_id") t_id: String): Observable<BaseListObjectDto<Any>>

    /**
     * 获取广告弹窗信息
     */
    @GET("ad/pop_info")
    fun getAdDialogInfo(@Query(value = "jump_type") jump_type: String, @Query(value = "teacher_group_id") teacher_group_id: String, @Query(value = "qqgroup_id") qqgroup_id: String): Observable<BaseObjectDto<AdDialogInfoBean>>

    /**
     * 排行榜
     * @param sheet_id String
     * @param colleges_id String
     * @param postgraduate_id String
     */
    @GET("/tiku/sheet/rank")
    fun getRank(@Query(value = "sheet_id") sheet_id: String,
                @Query(value = "colleges_id") colleges_id: String,
                @Query(value = "postgraduate_id") postgraduate_id: String): Observable<BaseObjectDto<RankData>>

    /**
     * 我的排行
     * @param sheet_id String
     * @param colleges_id String
     * @param postgraduate_id String
     */
    @GET("/tiku/sheet/user_rank")
    fun getUserRank(@Query(value = "sheet_id") sheet_id: String,
                @Query(value = "colleges_id") colleges_id: String,
                @Query(value = "postgraduate_id") postgraduate_id: String): Observable<BaseObjectDto<UserRankData>>

}
