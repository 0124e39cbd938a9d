/*
 * Turns the course, audio, comment, note and lecture endpoints of IMService into RxJava
 * Observables of ready-to-use payload types. Every method calls one service method and pipes the
 * raw response through flatMap with WebManager.flatResult, which yields the Observable of the
 * declared result type. The only state held is the injected service. Most methods pass their
 * arguments straight through. A few first fill fields on the items they are given, read the
 * current user id, or read the night-mode setting before making the call.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseDto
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
import com.lorlezo.lib_model.extensions.toJsonWithStrategy
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.IMService
import com.lorlezo.lib_model.util.GsonStrategyUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils

import io.reactivex.Observable

import java.util.ArrayList

import okhttp3.MultipartBody

/**
 * The service is assigned once through the constructor and is only read afterwards. Each method
 * builds a new Observable from it on every call.
 */
class IMModel(private var mService: IMService) {

    /**
     * Fetches the video details for vod_id and passes the id to the service unchanged.
     */
    fun getgetVodInfoById(vod_id: String): Observable<ItemVideoDetailsBean> = mService.getgetVodInfoById(vod_id)
            .flatMap { WebManager.flatResult(it) }

    /**
     * 获取免费听课列表
     */
    fun getGratisClassList(): Observable<ArrayList<ItemGratisClassBean>> =
            mService.getGratisClassList()
                    .flatMap { WebManager.flatResult(it) }

    /**
     * app_id and app_type may be null and are forwarded as they are. This holds for every method
     * here that takes them.
     */
    fun addUserRedDot(cate_id: String, app_id: String?, app_type: String?): Observable<BaseDto> =
            mService.addUserRedDot(cate_id, app_id, app_type)
                    .flatMap { WebManager.flatResult(it) }

    /**设置课程置顶/隐藏*/
    fun addDelClassTopOrHide(type: Int, cate_id: String, app_id: String?, app_type: String?): Observable<BaseDto> =
            mService.addDelClassTopOrHide(type, cate_id, app_id, app_type)
                    .flatMap { WebManager.flatResult(it) }


    /**
     * Returns the unwrapped CateIdInfo for the given cate_id, scoped by the optional app_id and
     * app_type.
     */
    fun getCateIdInfo(cate_id: String, app_id: String?, app_type: String?): Observable<CateIdInfo> =
            mService.getCateIdInfo(cate_id, app_id, app_type)
                    .flatMap { WebManager.flatResult(it) }

    /**
     * Unlike getCateIdInfo, cate_id is an Int here and is passed to the service as a number.
     */
    fun getCateMp3List(cate_id: Int, app_id: String?, app_type: String?): Observable<CateMp3ListBean> =
            mService.getCateMp3List(cate_id, app_id, app_type)
                    .flatMap { WebManager.flatResult(it) }

    /**
     * Takes no arguments, so which user's collection comes back is decided by the service layer.
     */
    fun getCollectVideoList(): Observable<ArrayList<ItemCollectVideo>> =
            mService.getCollectVideoList()
                    .flatMap { WebManager.flatResult(it) }

    fun getCollectAudioList(): Observable<ArrayList<ItemAudioDetailsBean>> =
            mService.getCollectAudioList()
                    .flatMap { WebManager.flatResult(it) }

    /**
     * The items in videoList are modified in place before serialising, so the caller sees the
     * changes. Each item gets the user id belonging to its own app_id, and its id is copied into
     * vod_id. A null id becomes "". For example, an item with id "15" and app_id "a" leaves with
     * vod_id "15" and the user id for "a". The list is then sent as one JSON string, and the
     * delete-video exclusion strategy keeps excluded fields out of that string.
     */
    fun cancelCollectVideoList(videoList: ArrayList<ItemCollectVideo>): Observable<BaseDto> {
        videoList.forEach {
            it.user_id = UserUtils.getUserIDByAppId(it.app_id)
            it.vod_id = it.id ?: ""
        }
        val stringify = toJsonWithStrategy(videoList, GsonStrategyUtils.getDeleteCollectVideoListExclude())
        return mService.delCollectVideoList(stringify)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * 取消收藏
     */
    fun cancelCollectVideo(vod_id: String, cate_id: String, app_id: String?, app_type: String?): Observable<BaseDto> =
        mService.cancelCollectVideo(vod_id, cate_id, app_id, app_type)
                    .flatMap { WebManager.flatResult(it) }

    /**
     * The audio list follows the same in-place pattern as the video list, with two differences. id
     * is copied into mp3_id without a null fallback, and the audio exclusion strategy decides
     * which fields are serialised.
     */
    fun cancelCollectAudioList(audioList: ArrayList<ItemAudioDetailsBean>): Observable<BaseDto> {
        audioList.forEach {
            it.user_id = UserUtils.getUserIDByAppId(it.app_id)
            it.mp3_id = it.id
        }
        val stringify = toJsonWithStrategy(audioList, GsonStrategyUtils.getDeleteCollectAudioListExclude())
        return mService.delCollectAudioList(stringify)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Removes a single audio item by mp3_id and takes no app scope, unlike cancelCollectVideo.
     */
    fun cancelCollectAudio(mp3_id: String): Observable<BaseDto> =
            mService.cancelCollectAudio(mp3_id)
                    .flatMap { WebManager.flatResult(it) }

    /**
     * 增加播放量
     */
    fun addPlayVideoNum(vod_id: String, app_id: String?, app_type: String?): Observable<BaseDto> =
            mService.addPlayVideoNum(vod_id, app_id, app_type)
                    .flatMap { WebManager.flatResult(it) }


    /**
     * Takes only mp3_id, while the video version also carries app_id and app_type.
     */
    fun addPlayAudioNum(mp3_id: String): Observable<BaseDto> =
            mService.addPlayAudioNum(mp3_id)
                    .flatMap { WebManager.flatResult(it) }

    /**
     * This is a property, but every read calls getLastPlay() again and returns a new Observable
     * rather than a cached one.
     */
    val lastPlay: Observable<LastPlayBean>
        get() = mService.getLastPlay()
                    .flatMap { WebManager.flatResult(it) }

    /**
     * All seven values are forwarded in order. Only large_cate_id, app_id and app_type may be
     * null.
     */
    fun sendRecord(user_id: String, media_id: String, broad_id: String, media_type: String, large_cate_id: String?, app_id: String?, app_type: String?): Observable<BaseDto> =
            mService.sendRecord(user_id, media_id, broad_id, media_type, large_cate_id, app_id, app_type)
                    .flatMap { WebManager.flatResult(it) }

    /**
     * Takes no arguments and returns the unwrapped VidStsBean.
     */
    fun getVidSts(): Observable<VidStsBean> = mService.getVidSts()
                    .flatMap { WebManager.flatResult(it) }


    /**
     * page and pageSize are Ints and are passed unchanged. vod_id may be null.
     */
    fun getMediaCommentListInfo(vod_id: String?, type: String, page: Int, pageSize: Int): Observable<CommentData> =
            mService.getMediaCommentListInfo(vod_id, type, page, pageSize)
                    .flatMap { WebManager.flatResult(it) }


    /**
     * Loads the comments under one comment_id for the given user_id, page by page.
     */
    fun getCourseCommentIDList(user_id: String, comment_id: String, page: Int, pageSize: Int): Observable<CommentData> =
            mService.getCourseCommentIDList(user_id, comment_id, page, pageSize)
                    .flatMap { WebManager.flatResult(it) }

    /**
     * The payload type is Any, so callers learn only whether the request succeeded or failed.
     */
    fun addComment(media_id: String?, comment_type: String, content: String, province: String, city: String, xian: String, img_url: String, media_type: String, to_user_id: String): Observable<Any> =
            mService.addComment(media_id, comment_type, content, province, city, xian, img_url, media_type, to_user_id)
                    .flatMap { WebManager.flatResult(it) }

    /**
     * diggCourseComment and opposCourseComment take only comment_id and return an untyped list.
     */
    fun diggCourseComment(comment_id: String): Observable<ArrayList<Any>> =
        mService.diggCourseComment(comment_id)
                    .flatMap { WebManager.flatResult(it) }

    fun opposCourseComment(comment_id: String): Observable<ArrayList<Any>> =
        mService.opposCourseComment(comment_id)
                    .flatMap { WebManager.flatResult(it) }

    /**
     * Always sends the literal "2" as the second argument, in the position where addComment passes
     * the caller's comment_type. The remaining arguments follow in a different order than in this
     * method's own parameter list.
     */
    fun replyComment(media_id: String?, content: String, comment_id: String, img_url: String, province: String, city: String, xian: String, to_user_id: String): Observable<Any> =
        mService.replyComment(media_id, "2", content, comment_id, img_url, province, city, xian, to_user_id)
                    .flatMap { WebManager.flatResult(it) }

    /**
     * Forwards to the service method named editCommen.
     */
    fun editComment(content: String, comment_id: String, img_url: String): Observable<Any> =
        mService.editCommen(content, comment_id, img_url)
                    .flatMap { WebManager.flatResult(it) }

    /**
     * Course comment deletion sends only comment_id. Compare deleteLectureComment, which also adds
     * the user id.
     */
    fun deleteComment(comment_id: String): Observable<Any> =
        mService.deleteComment(comment_id)
                    .flatMap { WebManager.flatResult(it) }

    /**
     * Results come back as a read-only List rather than an ArrayList.
     */
    fun getLiveDateList(): Observable<List<ItemCourseLiveDate>> =
        mService.getLiveDateList()
                    .flatMap { WebManager.flatResult(it) }

    /**
     * Only app_id and app_type are nullable. The four ids are required strings.
     */
    fun addLiveMake(cate_id: String, category_id: String, lesson_id: String, info_id: String, app_id: String?, app_type: String?): Observable<Any> =
            mService.addLiveMake(cate_id, category_id, lesson_id, info_id, app_id, app_type)
                    .flatMap { WebManager.flatResult(it) }


    /**
     * Takes the same cate_id and app scope parameters as addUserRedDot.
     */
    fun addPraiseShare(cate_id: String, app_id: String?, app_type: String?): Observable<Any> =
            mService.addPraiseShare(cate_id, app_id, app_type)
                    .flatMap { WebManager.flatResult(it) }

    /**
     * This overload leaves out user_id and app_id. The overload below sends them explicitly.
     */
    fun addOrEditCourseNoteContent(type: String, vod_id: String, note_id: String, content: String): Observable<ArrayList<Any>> =
            mService.addOrEditCourseNoteContent(type, vod_id, note_id, content)
                    .flatMap { WebManager.flatResult(it) }

    fun addOrEditCourseNoteContent(type: String, vod_id: String, note_id: String, content: String, user_id: String, app_id: String): Observable<ArrayList<Any>> =
            mService.addOrEditCourseNoteContent(type, vod_id, note_id, content, user_id, app_id)
                    .flatMap { WebManager.flatResult(it) }

    /**
     * Argument order is note_id then type, the reverse of how type leads in
     * addOrEditCourseNoteContent.
     */
    fun clearCourseNote(note_id: String, type: String): Observable<ArrayList<Any>> =
            mService.clearCourseNote(note_id, type)
                    .flatMap { WebManager.flatResult(it) }

    /**
     * Every id is nullable and forwarded as is.
     */
    fun addUserWatchVod(cate_id: String?, category_id: String?, lesson_id: String?, vod_id: String?): Observable<Any> =
            mService.addUserWatchVod(cate_id, category_id, lesson_id, vod_id)
                    .flatMap { WebManager.flatResult(it) }

    /**
     * The payload is a plain String.
     */
    fun getHaveLive(type: String): Observable<String> =
            mService.getHaveLive(type)
                    .flatMap { WebManager.flatResult(it) }

    /**
     * Reads the night-mode setting at call time and sends 1 when it is on and 0 otherwise. The
     * flag is inserted between type and app_id, so a later change of mode needs a new call.
     */
    fun getCateVodListNew(cate_id: Int, type: Int, app_id: String?, app_type: String?): Observable<NewCateVodListBean> =
            mService.getCateVodListNew(cate_id, type, if (NightModeUtil.isNightMode()) 1 else 0, app_id, app_type)
                    .flatMap { WebManager.flatResult(it) }

    fun getLectureChapter(app_id: String?, app_type: String?, sheet_id: String?): Observable<TextBooksBean> =
            mService.getLectureChapter(app_id, app_type, sheet_id)
                    .flatMap { WebManager.flatResult(it) }

    fun setLectureCollection(lecture_id: String?, app_id: String?, app_type: String?): Observable<BaseDto> =
            mService.setLectureCollection(lecture_id, app_id, app_type)
                    .flatMap { WebManager.flatResult(it) }

    /**
     * Unlike the media comment list, page and pagesize are passed as Strings here.
     */
    fun getQuestionCommentListInfo(lecture_id: String?, is_type: String?, page: String, pagesize: String): Observable<CommentData> =
            mService.getQuestionCommentListInfo(lecture_id, is_type, page, pagesize)
                    .flatMap { WebManager.flatResult(it) }

    fun addNewLectureComment(lecture_id: String?, comment_id: String, to_user_id: String, content: String, img_url: String, province: String, city: String, xian: String, user_id: String): Observable<Any> =
            mService.addNewLectureComment(lecture_id, comment_id, to_user_id, content, img_url, province, city, xian, user_id)
                    .flatMap { WebManager.flatResult(it) }

    /**
     * Uses Int paging like the media comment list.
     */
    fun getCommentIdListInfo(comment_id: String, page: Int, pagesize: Int): Observable<CommentData> =
            mService.getCommentIdListInfo(comment_id, page, pagesize)
                    .flatMap { WebManager.flatResult(it) }

    fun diggLectureComment(comment_id: String): Observable<ArrayList<Any>> =
            mService.diggLectureComment(comment_id)
                    .flatMap { WebManager.flatResult(it) }

    fun opposLectureComment(comment_id: String): Observable<ArrayList<Any>> =
            mService.opposLectureComment(comment_id)
                    .flatMap { WebManager.flatResult(it) }

    /**
     * Adds UserUtils.getUserID() as the first argument ahead of comment_id. The id is taken when
     * this method is called, not when the Observable is subscribed.
     */
    fun deleteLectureComment(comment_id: String): Observable<Any> =
            mService.deleteLectureComment(UserUtils.getUserID(), comment_id)
        .flatMap { WebManager.flatResult(it) }

    /**
     * Argument order is comment_id, content, img_url, which differs from editComment's
     * content-first order.
     */
    fun editLectureComment(comment_id: String, content: String, img_url: String): Observable<Any> =
            mService.editLectureComment(comment_id, content, img_url)
                    .flatMap { WebManager.flatResult(it) }

    /**
     * look_user_id may be null and is forwarded unchanged.
     */
    fun getMyLectureComment(lecture_id: String?, look_user_id: String?, is_type: String, page: String, pagesize: String): Observable<CommentData> =
        mService.getMyLectureComment(lecture_id, look_user_id, is_type, page, pagesize)
                    .flatMap { WebManager.flatResult(it) }

    /**
     * Returns a single ItemTextBooksChildBean for the lecture.
     */
    fun getLectureInfo(lecture_id: String?, app_id: String?, app_type: String?): Observable<ItemTextBooksChildBean> =
            mService.getLectureInfo(lecture_id, app_id, app_type)
                    .flatMap { WebManager.flatResult(it) }

    /**
     * The caller must build the multipart parts. The String payload is returned to the caller as
     * is.
     */
    fun uploadLecturePic(multipartBody: List<MultipartBody.Part>): Observable<String> =
        mService.uploadLecturePic(multipartBody)
                    .flatMap { WebManager.flatResult(it) }

    fun getMokaoLiveState(cate_id: String, app_id: String?, app_type: String?): Observable<MokaoLiveButtonBean> =
        mService.getMokaoLiveState(cate_id, app_id, app_type)
                    .flatMap { WebManager.flatResult(it) }

    /**
     * is_my and keywords are forwarded as strings without any checks here.
     */
    fun getCourseNoteList(is_my: String, vod_id: String, keywords: String): Observable<ArrayList<NoteListBean>> =
        mService.getCourseNoteList(is_my, vod_id, keywords)
                    .flatMap { WebManager.flatResult(it) }

}
