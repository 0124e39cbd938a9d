/*
 * Wraps the calls of TiKuLineService and, for most of them, hands callers only the payload instead
 * of the service's response object. Each wrapper passes its arguments to the service method
 * unchanged. It then flatMaps the result into Observable.just(it.data), which acts like a map: one
 * payload for each response, while service errors pass through untouched with no retry or
 * fallback. getUserRank, getRank, getMyFollow, getUserMechanismCode and get0pen return the service
 * Observable as it comes, so their subscribers handle the BaseObjectDto or BaseListObjectDto
 * wrapper themselves. The class keeps no state besides the injected service, never subscribes and
 * sets no schedulers, so threading, disposal and call order are left to the caller.
 */
package com.lorlezo.lib_model.model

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
import com.lorlezo.lib_model.service.TiKuLineService
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.Observable
import retrofit2.http.GET

/**
 * Holds only the service passed to the constructor. No method stores a result or changes a field,
 * so calls do not depend on each other's order and a repeated call sends a fresh request through
 * the service.
 */
class TiKuLineModel(private val mService: TiKuLineService) {
    /**
     * Takes no arguments, so the service call alone decides what is requested. The emitted item is
     * the AppStartDataBean payload.
     */
    fun getStartData(): Observable<AppStartDataBean> {

        // RxJava 2's Observable.just rejects null. If a response arrives with data null, the
        // exception thrown inside flatMap ends the stream with onError instead of emitting, and
        // every unwrapping method in this class shares that behaviour.
        return mService.getStartData().flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Overload that sends only list_hidden. Kotlin picks it when a single String is passed, while
     * the four-argument overload below also sends app_id, app_type and user_id.
     */
    fun getTiKuClassify(list_hidden:String): Observable<TiKuOnLineGroupListBean> {
        return mService.getTiKuClassify(list_hidden).flatMap {
            Observable.just(it.data)
        }
    }
    
    /**
     * app_id and user_id are nullable and go to the service as given, null included, while
     * app_type and list_hidden must be non-null. Both overloads yield TiKuOnLineGroupListBean, so
     * a caller can switch overloads without changing its subscriber.
     */
    fun getTiKuClassify(app_id:String?, app_type:String, user_id:String?, list_hidden:String): Observable<TiKuOnLineGroupListBean> {
        return mService.getTiKuClassify(app_id, app_type, user_id, list_hidden).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * The default for user_id is UserUtils.getUserID(), and Kotlin evaluates it on every call that
     * omits the argument. The request therefore carries the value current at call time, not one
     * captured when the model was built.
     */
    fun getAdList(app_id: String,app_type: String,ad_type: String,user_id: String = UserUtils.getUserID()): Observable<LineTiKuHomeAdBean> {
        return mService.getAdList(app_id,app_type,ad_type,user_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * The three String ids are forwarded positionally in the declared order. Because all three
     * have the same type, swapping two at a call site still compiles, and named arguments keep
     * them apart.
     */
    fun getAdDialogInfo(jump_type: String,teacher_group_id: String,qqgroup_id: String): Observable<AdDialogInfoBean> {
        return mService.getAdDialogInfo(jump_type,teacher_group_id,qqgroup_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * The result is typed Any, so the payload arrives untyped. Callers that only need to know
     * whether the request succeeded can ignore the emitted value and react to onNext or onError.
     */
    fun addAdDialogOpenNum(t_id: String): Observable<Any> {
        return mService.addAdDialogOpenNum(t_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Ten String parameters are forwarded in the same order. Unlike the wrong-answer and collect
     * variants, this one also sends level. A swapped pair among so many same-typed arguments
     * compiles silently, so named arguments at call sites guard against that.
     */
    fun getHomeAnswerCardData(child_id: String, tab_key: String,app_id: String,app_type: String,user_id: String,year:String,is_vod: String,is_case_vod:String,level: String,school_id: String): Observable<TiKuOnlineAnswerCardBean> {
        return mService.getHomeAnswerCardData(child_id, tab_key,app_id, app_type, user_id,year, is_vod, is_case_vod, level, school_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Takes the same parameters as getHomeAnswerCardData minus level, forwarded in the same order.
     * It yields the same TiKuOnlineAnswerCardBean type, so one subscriber can render either
     * result.
     */
    fun getWrongAnswerCardData(child_id: String, tab_key: String,app_id: String,app_type: String,user_id: String,year: String,is_vod: String,is_case_vod: String,school_id: String): Observable<TiKuOnlineAnswerCardBean> {
        return mService.getWrongAnswerCardData(child_id, tab_key,app_id, app_type, user_id,year, is_vod, is_case_vod, school_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Its signature and result type match getWrongAnswerCardData exactly; only the service
     * endpoint differs. Call sites can swap between the two without touching their arguments.
     */
    fun getCollectAnswerCardData(child_id: String, tab_key: String,app_id: String,app_type: String,user_id: String,year: String,is_vod: String,is_case_vod: String,school_id: String): Observable<TiKuOnlineAnswerCardBean> {
        return mService.getCollectAnswerCardData(child_id, tab_key,app_id, app_type, user_id,year, is_vod, is_case_vod, school_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * app_ids and app_types travel as single Strings next to the single app_id and app_type. Any
     * joining of several ids into one String must happen in the caller, because this method
     * neither builds nor checks that format.
     */
    fun saveTiKuClassify(user_id: String,app_ids: String,app_types: String,app_id: String,app_type: String,registration_id: String): Observable<TiKuOnLineGroupListBean> {
        return mService.saveTiKuClassify(user_id,app_ids, app_types, app_id, app_type,registration_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * The arguments run app_type, app_id, user_id, while most methods here put app_id before
     * app_type. They are forwarded in this order, so a positional caller copying another method's
     * order would send them swapped.
     */
    fun getHomeTabList(app_type: String,app_id:String,user_id:String): Observable<HomeTabResult> {
        return mService.getHomeTabList(app_type,app_id,user_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Emits the whole ArrayList<OnLineChapterBean> as one item rather than one item per chapter.
     * An empty list is still emitted, as an empty list.
     */
    fun getHomeChapterList(user_id: String,app_id: String,app_type: String,tab_key:String,year: String,is_vod: String,is_case_vod: String,school_id: String): Observable<ArrayList<OnLineChapterBean>> {
        return mService.getHomeChapterList(user_id,app_id,app_type, tab_key,year, is_vod, is_case_vod, school_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * share_type and chapter_id are passed through without interpretation. The Any result means
     * callers learn only whether the unlock request completed.
     */
    fun unlockChapter(app_id: String,app_type: String,user_id: String,tab_key: String,chapter_id: String,share_type: String): Observable<Any> {
        return mService.unlockChapter(app_id,app_type,user_id,tab_key,chapter_id,share_type) .flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * page and pageSize are Ints passed straight through, with no bounds check and no shift
     * between zero-based and one-based numbering. The service receives exactly the caller's page
     * numbers.
     */
    fun getSubjectNoteList(user_id: String,app_id: String, app_type: String,chapter_id: String,page: Int,pageSize: Int): Observable<ArrayList<NoteListBean>> {
        return mService.getSubjectNoteList(user_id,app_id, app_type,chapter_id,page,pageSize).flatMap {
            Observable.just(it.data)
        }
    }

    fun getSubjectDisorderNoteList(user_id: String,app_id: String, app_type: String,disorder_id: String,page: Int,pageSize: Int): Observable<ArrayList<NoteListBean>> {
        return getSubjectDisorderNoteList(user_id,app_id, app_type,disorder_id,page,pageSize).flatMap {
            Observable.just(it)
        }
    }

    fun getTestPointNoteList(user_id: String,app_id: String, app_type: String,point_id: String,page: Int,pageSize: Int): Observable<ArrayList<NoteListBean>> {
        return getTestPointNoteList(user_id,app_id, app_type,point_id,page,pageSize).flatMap {
            Observable.just(it)
        }
    }

    /**
     * Unlike the message-list methods further down, this takes no page arguments. It emits a
     * single HomeMessageBean for the app and user.
     */
    fun getHomeMessageList(app_id: String,app_type: String,user_id: String): Observable<HomeMessageBean> {
        return mService.getHomeMessageList(app_id,app_type,user_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Has the same shape as getWrongChapterList but without child_id. The three chapter-list
     * methods here all emit one ArrayList<OnLineChapterBean>.
     */
    fun getCollChapterList(user_id: String,app_id: String,app_type: String,tab_key: String,year: String,is_vod: String,is_case_vod: String): Observable<ArrayList<OnLineChapterBean>> {
        return mService.getCollChapterList(user_id, app_id, app_type, tab_key,year,is_vod,is_case_vod).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * child_id sits between tab_key and year in both this signature and the forwarded call.
     * Callers moving arguments over from getCollChapterList must insert it at that position.
     */
    fun getWrongChapterList(user_id: String,app_id: String,app_type: String,tab_key: String,child_id: String,year: String,is_vod: String,is_case_vod: String): Observable<ArrayList<OnLineChapterBean>> {
        return mService.getWrongChapterList(user_id, app_id, app_type, tab_key,child_id,year,is_vod,is_case_vod).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Its parameters match getCollChapterList one for one. The two differ only in which service
     * method they reach.
     */
    fun getNoteChapterList(user_id: String,app_id: String,app_type: String,tab_key: String,year: String,is_vod: String,is_case_vod: String): Observable<ArrayList<OnLineChapterBean>> {
        return mService.getNoteChapterList(user_id, app_id, app_type, tab_key,year,is_vod,is_case_vod).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * question_ids is one String that the caller assembles. This method does not split, validate
     * or de-duplicate the ids inside it.
     */
    fun reformQuestion(user_id: String,app_id: String,app_type: String,child_id: String,tab_key: String,type: String,question_ids: String): Observable<ArrayList<Any>> {
        return mService.reformQuestion(user_id, app_id, app_type,child_id,tab_key,type,question_ids).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * keyword is forwarded even when empty. Any filtering by it happens in the service or beyond,
     * not here.
     */
    fun getNoteListByTime(user_id: String,app_id: String,app_type:String,keyword:String,page: Int,pageSize: Int): Observable<ArrayList<NoteListBean>> {
        return mService.getNoteListByTime(user_id, app_id,app_type,keyword,page,pageSize).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * type and tab_key are forwarded after question_id, in that order. The result is the same
     * QuestionDetailBean that getSheetQuestionDetail yields.
     */
    fun getQuestionDetail(user_id: String,app_id:String, app_type:String,question_id: String,type:String,tab_key: String): Observable<QuestionDetailBean> {
        return mService.getQuestionDetail(user_id, app_id,app_type,question_id,type,tab_key).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * The sheet variant of getQuestionDetail takes app_id and app_type as nullable and forwards
     * null unchanged. It needs no user_id argument.
     */
    fun getSheetQuestionDetail(sheet_type:String,question_id: String,app_id: String?, app_type: String?): Observable<QuestionDetailBean> {
        return mService.getSheetQuestionDetail(sheet_type,question_id,app_id,app_type).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * keyword comes last, after the page arguments, unlike getNoteListByTime where it precedes
     * them. Positional callers of the two must not share an argument list.
     */
    fun getNoteListByChapter(user_id: String,app_id:String, app_type:String,child_id: String,tab_key:String,page:Int,pageSize: Int,keyword: String): Observable<ArrayList<NoteListBean>> {
        return mService.getNoteListByChapter(user_id,app_id, app_type,child_id,tab_key,page,pageSize,keyword).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * content is sent before comment_id, question_id and type. The payload is typed
     * ArrayList<Any>, so callers get no typed confirmation of the saved note.
     */
    fun addNote(user_id: String,app_id:String, app_type:String,tab_key:String,content: String,comment_id: String,question_id: String,type: String): Observable<ArrayList<Any>> {
        return mService.addNote(user_id,app_id, app_type,tab_key,content,comment_id,question_id,type).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * The sheet variant of addNote also takes sheet_id and sheet_type. Its content moves to after
     * comment_id, and app_id and app_type may be null.
     */
    fun addSheetNote(sheet_id: String,sheet_type: String,question_id:String,type:String,comment_id: String,content: String,app_id: String?,app_type: String?): Observable<ArrayList<Any>> {
        return mService.addSheetNote(sheet_id,sheet_type,question_id,type, comment_id,content,app_id,app_type).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Takes addNote's parameters plus note_id at the end, forwarded in the same order.
     */
    fun updateNote(user_id: String,app_id:String, app_type:String,tab_key: String,content: String,comment_id:String,question_id:String,type: String,note_id: String): Observable<ArrayList<Any>> {
        return mService.updateNote(user_id,app_id, app_type,tab_key,content,comment_id,question_id,type,note_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Needs only the sheet ids, note_id and content. The nullable app_id and app_type come last
     * and are forwarded as given.
     */
    fun updateSheetNote(sheet_id: String,sheet_type: String,note_id: String, content: String,app_id: String?, app_type: String?): Observable<ArrayList<Any>> {
        return mService.updateSheetNote(sheet_id,sheet_type, note_id,content,app_id,app_type).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Takes no content or question_id: note_id together with the user and tab context is all that
     * is sent.
     */
    fun deleteNote(user_id: String,app_id:String, app_type:String,tab_key: String,note_id: String): Observable<ArrayList<Any>> {
        return mService.deleteNote(user_id,app_id, app_type,tab_key,note_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Sheet counterpart of deleteNote. It identifies the note by sheet_id, sheet_type and note_id
     * instead of user and tab_key.
     */
    fun deleteSheetNote(sheet_id: String,sheet_type: String,note_id: String,app_id: String?, app_type: String?): Observable<ArrayList<Any>> {
        return mService.deleteSheetNote(sheet_id,sheet_type,note_id,app_id,app_type).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * chapter_id and chapter_parent_id are both sent, with the child id first. Their order here is
     * the reverse of the one addUserWrong uses.
     */
    fun getYearIntroData(app_id:String, app_type:String,tab_key: String,user_id: String,chapter_id:String,chapter_parent_id:String): Observable<YearIntroResult> {
        return mService.getYearIntroData(app_id, app_type,tab_key,user_id,chapter_id,chapter_parent_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * The result is declared as List rather than ArrayList. Subscribers see a read-only Kotlin
     * list type for the tags.
     */
    fun getDetailTag(app_id:String, app_type:String,tab_key: String,user_id: String,question_id:String): Observable<List<TiKuQuestionTagBean>>{
        return mService.getDetailTag(app_id, app_type,tab_key,user_id,question_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * The sheet variant drops tab_key and adds sheet_type as the last argument. It keeps the same
     * List<TiKuQuestionTagBean> result as getDetailTag.
     */
    fun getSheetDetailTag(app_id:String, app_type:String,user_id: String,question_id:String,sheet_type:String): Observable<List<TiKuQuestionTagBean>>{
        return mService.getSheetDetailTag(app_id, app_type,user_id,question_id,sheet_type).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * type follows question_id. The note list comes back whole, with no paging arguments.
     */
    fun getNoteListByQuestionID(user_id: String,app_id:String, app_type:String,tab_key: String,question_id:String,type:String): Observable<ArrayList<NoteListBean>> {
        return mService.getNoteListByQuestionID(user_id,app_id, app_type,tab_key,question_id,type).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Paged with page and pagesize as Ints, forwarded unchanged. The nullable app_id and app_type
     * trail them.
     */
    fun getSheetNoteList(sheet_id: String,sheet_type: String,page: Int,pagesize: Int,app_id: String?, app_type: String?): Observable<ArrayList<NoteListBean>>{
        return mService.getSheetNoteList(sheet_id,sheet_type, page,pagesize, app_id,app_type).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * tag_ids is one String that the caller builds, and the service receives it verbatim. An empty
     * String is forwarded like any other value.
     */
    fun setDetailTag(app_id:String, app_type:String,tab_key: String,user_id: String,question_id:String,tag_ids: String): Observable<Any> {
        return mService.setDetailTag(app_id, app_type, tab_key,user_id,question_id,tag_ids).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Mirrors setDetailTag, with sheet_type last instead of tab_key in the middle.
     */
    fun setSheetDetailTag(app_id:String, app_type:String,user_id: String,question_id:String,tag_ids: String,sheet_type: String): Observable<Any> {
        return mService.setSheetDetailTag(app_id, app_type,user_id,question_id,tag_ids,sheet_type).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * exam_id is the last argument, after tab_key. The Any result carries only success or failure
     * for the caller.
     */
    fun addQuestionCollect(app_id:String, app_type:String,user_id: String,question_id:String,tab_key: String,exam_id: String): Observable<Any> {
        return mService.addQuestionCollect(app_id, app_type,user_id,question_id,tab_key,exam_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Both arguments are nullable and forwarded as given, null included.
     */
    fun delOtherWrongQuestion(tab_key: String?, question_id: String?):Observable<Any> {
        return mService.delOtherWrongQuestion(tab_key, question_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * All three arguments are nullable. Whatever checks apply to missing ids are left to the
     * service, since none happen here.
     */
    fun delSheetWrongQuestion(sheet_id: String?, sheet_type: String?, question_id: String?):Observable<Any> {
        return mService.delSheetWrongQuestion(sheet_id, sheet_type, question_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * answer is one String. Any serialising of several answers into it is done by the caller, and
     * app_id, app_type and user_id may be null.
     */
    fun addUserAnswer(app_id: String?,app_type: String?, user_id: String?, tab_key: String, answer: String):Observable<Any> {
        return mService.addUserAnswer(app_id, app_type,user_id ,tab_key, answer).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Unlike addUserAnswer, every argument here is non-null. The sheet pair sheet_id and
     * sheet_type replaces tab_key.
     */
    fun addSheetUserAnswer(app_id: String,app_type: String, user_id: String, sheet_id: String,sheet_type: String, answer: String):Observable<Any> {
        return mService.addSheetUserAnswer(app_id,app_type ,user_id,sheet_id,sheet_type, answer).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * chapter_id is sent before chapter_parent_id, and the three leading ids may be null. answer
     * is the last argument.
     */
    fun addUserWrong(app_id: String?,app_type: String?,user_id: String?,chapter_id:String,chapter_parent_id:String,tab_key: String, answer: String): Observable<Any> {
        return mService.addUserWrong(app_id,app_type, user_id, chapter_id, chapter_parent_id,tab_key,answer).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * The sheet counterpart of addUserWrong, with no chapter ids. All arguments are non-null
     * Strings.
     */
    fun addSheetUserWrong(app_id: String,app_type: String,user_id: String,sheet_id:String,sheet_type: String,answer: String): Observable<Any> {
        return mService.addSheetUserWrong(app_id,app_type, user_id, sheet_id,sheet_type,answer).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Emits one TiKuMediaBean for the given question_id and tab context.
     */
    fun getVideoInfo(app_id: String,app_type: String, tab_key: String, user_id: String, question_id: String):Observable<TiKuMediaBean> {
        return mService.getVideoInfo(app_id,app_type, tab_key ,user_id,question_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Yields the same TiKuOnlineAnswerCardBean type as the answer-card loaders. A single fetched
     * question can therefore go through the same rendering path.
     */
    fun getOneQuestion(app_id: String,app_type: String, tab_key: String, user_id: String, question_id: String):Observable<TiKuOnlineAnswerCardBean> {
        return mService.getOneQuestion(app_id,app_type, tab_key ,user_id,question_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * keyWords is forwarded as typed, and page and pageSize are Ints. The result reuses
     * TiKuOnlineAnswerCardBean rather than a search-specific type.
     */
    fun homeSearch(user_id: String,app_id: String,app_type: String,keyWords: String,page: Int,pageSize: Int):Observable<TiKuOnlineAnswerCardBean> {
        return mService.homeSearch(user_id, app_id,app_type,keyWords,page,pageSize).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * All four arguments are nullable and reach the service unchanged.
     */
    fun getRandomData(user_id: String?, app_id: String?, app_type: String?, tab_key: String?): Observable<TiKuOnlineRandomBean> {
        return mService.getRandomData(user_id, app_id,app_type,tab_key).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Emits a String payload. Any parsing of that String into a number or other type is left to
     * the subscriber.
     */
    fun getRandomPerson(user_id: String?, app_id: String?, app_type: String?, tab_key: String?):Observable<String> {
        return mService.getRandomPerson(user_id, app_id,app_type,tab_key).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Takes the same four nullable arguments as getRandomPerson. It differs only in the service
     * method reached and the untyped result.
     */
    fun addRandomPerson(user_id: String?, app_id: String?, app_type: String?, tab_key: String?): Observable<Any> {
        return mService.addRandomPerson(user_id, app_id,app_type,tab_key).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Unlike the other random-question methods, every argument is non-null, and share_type is
     * added last.
     */
    fun randomBtnUnlock(user_id: String, app_id: String,app_type: String,tab_key: String,share_type:String): Observable<Any> {
        return mService.randomBtnUnlock(user_id, app_id,app_type,tab_key,share_type).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Emits a TiKuOnlineAnswerCardBean, the same type as the home answer cards.
     */
    fun getRandReview(user_id: String,app_id: String,app_type: String,tab_key: String): Observable<TiKuOnlineAnswerCardBean> {
        return mService.getRandReview(user_id, app_id,app_type,tab_key).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * The four user and tab ids are forwarded in the usual order, and the ExamShareInfo payload is
     * emitted.
     */
    fun getExamShare(user_id: String,app_id: String,app_type: String,tab_key: String): Observable<ExamShareInfo> {
        return mService.getExamShare(user_id, app_id,app_type,tab_key).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * record_str is one String built by the caller and sent verbatim after tab_key.
     */
    fun addRandAnswer(user_id: String,app_id: String, app_type: String,tab_key: String, record_str:String): Observable<Any> {
        return mService.addRandAnswer(user_id, app_id,app_type,tab_key,record_str).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Although named addYearAnswerRecord, this forwards to mService.addExamAnswerRecord. It passes
     * all eleven arguments in the declared order, from user_id through score, with answer_time and
     * score kept as Strings without numeric conversion.
     */
    fun addYearAnswerRecord(user_id: String,app_id: String, app_type: String,tab_key: String,type: String,chapter_parent_id:String,chapter_id: String,record_str: String,answer_time: String,answer: String,score: String): Observable<Any> {
        return mService.addExamAnswerRecord(user_id, app_id,app_type,tab_key,type,chapter_parent_id,chapter_id,record_str,answer_time,answer, score).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * score and answer are Strings, passed without parsing. The sheet ids replace the tab and
     * chapter ids of addYearAnswerRecord.
     */
    fun addSheetAnswerRecord(user_id: String,app_id: String, app_type: String,sheet_id: String,sheet_type: String,answer: String,score: String): Observable<Any> {
        return mService.addSheetAnswerRecord(user_id, app_id,app_type,sheet_id,sheet_type, answer,score).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * type is the last argument after tab_key. The QuestionRecordBean payload is emitted as
     * received.
     */
    fun getQuestionRecord(app_id: String,app_type: String,user_id: String,tab_key: String,type: String): Observable<QuestionRecordBean> {
        return mService.getQuestionRecord(app_id, app_type,user_id ,tab_key,type).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * num is a String, so a non-numeric value is not caught here. year_id, chapter_id,
     * question_type, type, num and source are all forwarded in that order.
     */
    fun getRandomQuestionList(user_id: String,app_id: String, app_type: String,tab_key: String,year_id: String, chapter_id: String,question_type: String,type: String,num: String,source: String): Observable<TiKuOnlineAnswerCardBean> {
        return mService.getRandomQuestionList(user_id, app_id,app_type,tab_key, year_id, chapter_id,question_type,type,num,source).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * look_user_id is the last argument, after question_id. page and pageSize are Ints.
     */
    fun getHomeComment(user_id: String,app_id: String,app_type: String,tab_key: String,page: Int,pageSize: Int,question_id:String,look_user_id: String): Observable<CommentData> {
        return mService.getHomeComment(user_id, app_id,app_type,tab_key,page,pageSize,question_id,look_user_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Here comment_id comes before tab_key, while opposComment takes tab_key first. Positional
     * arguments copied from one to the other would arrive swapped.
     */
    fun diggComment(user_id: String,app_id: String,app_type: String,comment_id:String,tab_key: String): Observable<ArrayList<Any>> {
        return mService.diggComment(user_id, app_id,app_type,comment_id,tab_key).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Same five ids as diggComment, but with tab_key ahead of comment_id.
     */
    fun opposComment(user_id: String,app_id: String,app_type: String,tab_key: String,comment_id:String): Observable<ArrayList<Any>> {
        return mService.opposComment(user_id, app_id,app_type,tab_key,comment_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * question_id is added after comment_id. The payload is typed ArrayList<Any>.
     */
    fun collComment(user_id: String,app_id: String,app_type: String,tab_key: String,comment_id:String,question_id: String): Observable<ArrayList<Any>> {
        return mService.collComment(user_id, app_id,app_type,tab_key,comment_id,question_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * commentImg is one String that the caller builds. The service receives it verbatim, empty or
     * not.
     */
    fun editComment(user_id: String,app_id: String,app_type: String,comment_id: String,content: String,commentImg: String,tab_key: String): Observable<Any> {
        return mService.editComment(user_id, app_id,app_type,comment_id,content,commentImg,tab_key).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * comment_id and to_user_id come last, after tab_key. The Any result only signals completion.
     */
    fun addComment(user_id: String,app_id:String, app_type:String,question_id: String,content: String,commentImg: String,tab_key:String,comment_id: String,to_user_id: String): Observable<Any> {
        return mService.addComment(user_id, app_id, app_type,question_id,content,commentImg,tab_key,comment_id,to_user_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * type follows question_id at the end. The payload shares the CommentData type with
     * getHomeComment.
     */
    fun getCommentByQuestionID(user_id: String,app_id: String,app_type: String,tab_key: String,page: Int,pageSize: Int,question_id:String,type: String): Observable<CommentData> {
        return mService.getCommentByQuestionID(user_id, app_id,app_type,tab_key,page,pageSize,question_id,type).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Only comment_id and the user and tab context are sent.
     */
    fun deleteComment(user_id: String,app_id: String,app_type: String,comment_id: String,tab_key: String): Observable<Any> {
        return mService.deleteComment(user_id, app_id,app_type,comment_id,tab_key).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Emits the OnLineReportBean for the given tab context. getCircleReportTag yields the same
     * type.
     */
    fun getReportList(user_id:String, app_id: String, app_type: String,tab_key: String): Observable<OnLineReportBean> {
        return mService.getReportList(user_id, app_id, app_type,tab_key).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * type, tags_id and content follow comment_id in that order. tags_id is a single String.
     */
    fun addCommentReport(user_id:String,app_id:String, app_type:String,tab_key:String,comment_id: String,type: String,tags_id: String,content: String):Observable<Any> {
        return mService.addCommentReport(user_id, app_id, app_type,tab_key,comment_id,type,tags_id,content).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * The sheet list comes back whole, without paging arguments, as one ArrayList item.
     */
    fun getHomeSheetList(user_id: String,app_id: String,app_type: String): Observable<ArrayList<TiKuQuestionSheetBean>> {
        return mService.getHomeSheetList(user_id,app_id, app_type).flatMap {
            Observable.just(it.data)
        }
    }

    fun getQuestionImg(app_id: String,app_type: String,tab_key: String, user_id: String, question_id: String): Observable<QuestionImgBean> {
        return mService.getQuestionImg(user_id, app_id, app_type, tab_key,question_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * time and type are Strings forwarded after app_type. Any date format they need is the
     * caller's concern.
     */
    fun getSchoolList(user_id: String,app_id: String,app_type: String, time: String, type: String): Observable<OnLineSchoolListBean> {
        return mService.getSchoolList(user_id, app_id, app_type, time, type).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * record is one String sent verbatim. Nothing here trims or de-duplicates it.
     */
    fun addTiKuSearch(user_id: String,app_id: String,app_type: String,record: String): Observable<Any> {
        return mService.addTiKuSearch(user_id, app_id, app_type,record).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Takes no arguments beyond the user and app ids, and emits the OnLineTiKuSearchBean payload.
     */
    fun getTiKuSearch(user_id: String, app_id: String, app_type: String): Observable<OnLineTiKuSearchBean> {
        return mService.getTiKuSearch(user_id, app_id, app_type).flatMap{
            Observable.just(it.data)
        }
    }

    /**
     * time is the only extra argument, forwarded after app_type.
     */
    fun getWorkTime(user_id: String, app_id: String, app_type: String,time: String): Observable<OnLineUserInfoBean> {
        return mService.getWorkTime(user_id, app_id, app_type,time).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * app_id and app_type may be null. The result is the SheetInfoNewBean payload.
     */
    fun getSheetListInfo(sheet_id: String,sheet_type: String,app_id: String?, app_type: String?): Observable<SheetInfoNewBean> {
        return mService.getSheetListInfo(sheet_id,sheet_type,app_id,app_type).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * is_coll and is_wrong are Ints here, while addSheetCollection takes is_coll as a String. Each
     * value keeps the type its method declares.
     */
    fun getSheetQuestionList(sheet_id: String,is_coll: Int,is_wrong: Int,chapter_parent_id: String,chapter_id: String,sheet_type: String): Observable<SheetQuestionBean> {
        return mService.getSheetQuestionList(sheet_id,is_coll,is_wrong,chapter_parent_id,chapter_id,sheet_type).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Takes the same Int flags as getSheetQuestionList but no chapter ids.
     */
    fun getSheetChapter(sheet_id: String,is_coll: Int,is_wrong: Int,sheet_type: String): Observable<SheetChapterData> {
        return mService.getSheetChapter(sheet_id,is_coll,is_wrong,sheet_type).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * type is the second argument, and app_id and app_type are nullable.
     */
    fun clearLock(sheet_id: String,type: String,app_id: String?,app_type: String?): Observable<ArrayList<Any>> {
        return mService.clearLock(sheet_id,type,app_id,app_type).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Only sheet_id is required. The nullable app ids trail it.
     */
    fun addSheetUserNum(sheet_id: String,app_id: String?,app_type: String?): Observable<ArrayList<Any>> {
        return mService.addSheetUserNum(sheet_id,app_id,app_type).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * is_coll is a String in this method. The payload is emitted as a String.
     */
    fun addSheetCollection(sheet_id: String,is_coll: String,app_id: String?,app_type: String?): Observable<String> {
        return mService.addSheetCollection(sheet_id,is_coll,app_id,app_type).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Returns the service Observable directly, so subscribers receive the whole
     * BaseObjectDto<UserRankData>. A null data inside it does not raise the error that the
     * unwrapping methods raise.
     */
    fun getUserRank(exam_id: String,colleges_id: String,postgraduate_id: String): Observable<BaseObjectDto<UserRankData>> {
        return mService.getUserRank(exam_id,colleges_id,postgraduate_id)
    }

    /**
     * Takes the same three ids as getUserRank and likewise returns the wrapper, here
     * BaseObjectDto<RankData>.
     */
    fun getRank(exam_id: String,colleges_id: String,postgraduate_id: String): Observable<BaseObjectDto<RankData>> {
        return mService.getRank(exam_id,colleges_id,postgraduate_id)
    }

    fun addSheetQuestionCollect(appId: String,questionTiType: String,chapterId: String,userId: String,questionId: String,isCollect: String,sheetTypeId: String): Observable<Any> {
        return mService.addSheetQuestionCollect(appId,questionTiType,userId,chapterId,questionId,isCollect,sheetTypeId).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * question_ids is one caller-built String, sent after sheet_type.
     */
    fun clearSheetQuestionAnswer(sheet_id: String,user_id: String,sheet_type: String,question_ids: String): Observable<Any> {
        return mService.clearSheetQuestionAnswer(sheet_id,user_id,sheet_type,question_ids).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Emits CircleHomeTabBean for cate_id. cate_id is non-null here, while some circle methods
     * accept null ids.
     */
    fun getCircleCategory(cate_id: String): Observable<CircleHomeTabBean> {
        return mService.getCircleCategory(cate_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Takes no arguments and emits one CircleAttentionBean. getCircleColumns, by contrast, emits a
     * list of them.
     */
    fun getDefaultCate(): Observable<CircleAttentionBean> {
        return mService.getDefaultCate().flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * toMutableList builds a new list, so the subscriber can add, remove or reorder columns
     * without changing the parsed response object.
     */
    fun getCircleColumns(is_release: String): Observable<MutableList<CircleAttentionBean>> {
        return mService.getCircleColumns(is_release).flatMap {
            Observable.just(it.data.toMutableList())
        }
    }

    /**
     * key, keyword, is_collect and order are Strings forwarded in that order, followed by the two
     * Int page arguments.
     */
    fun getCircleList(cate_id: String,key: String,keyword: String,is_collect: String,order: String,page: Int,pagesize: Int): Observable<CircleBean> {
        return mService.getCircleList(cate_id,key,keyword,is_collect,order,page,pagesize).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * circle_id and programa_key may be null. The remaining seven arguments are non-null and
     * forwarded in order.
     */
    fun personCircle(author_id: String,circle_id: String?,programa_key: String?,page: Int,pagesize: Int,is_collect: String,app_type:String,app_id:String,user_id:String): Observable<ArrayList<PersonalCircleListBean>> {
        return mService.personCircle(author_id,circle_id,programa_key,page,pagesize,is_collect,app_type,app_id,user_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Result is List<CircleAttentionBean> with no conversion. Unlike getCircleColumns, the list is
     * passed on as parsed.
     */
    fun getConcernCateList(): Observable<List<CircleAttentionBean>> {
        return mService.getConcernCateList().flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Only cate_id is sent, and the Any result reports success or failure.
     */
    fun concernCate(cate_id: String): Observable<Any> {
        return mService.concernCate(cate_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Emits CircleBean.ListBean, the nested entry type of CircleBean. A detail and an entry from
     * getCircleList can therefore share rendering code.
     */
    fun getCircleDetail(id: String,app_type: String,app_id: String,user_id: String): Observable<CircleBean.ListBean> {
        return mService.getCircleDetail(id,app_type,app_id,user_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * cate_id alone selects the AttentionInfoBean that is emitted.
     */
    fun getCateInfo(cate_id: String): Observable<AttentionInfoBean> {
        return mService.getCateInfo(cate_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * img_ids is one String that the caller builds, for example joined upload ids. It is forwarded
     * with title and content unchanged.
     */
    fun addCircle(cate_id: String,title: String,content: String,img_ids: String): Observable<Any> {
        return mService.addCircle(cate_id,title,content,img_ids).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * id is nullable and reaches the service unchanged.
     */
    fun diggCircle(id: String?): Observable<Any> {
        return mService.diggCircle(id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Unlike diggCircle, this also sends app_type and app_id.
     */
    fun opposCircle(id: String?,app_type: String,app_id: String): Observable<Any> {
        return mService.opposCircle(id,app_type,app_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Takes the same nullable single-id shape as diggCircle and deleteCircle.
     */
    fun collectionCircle(id: String?): Observable<Any> {
        return mService.collectionCircle(id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * id may be null, and the service decides what that means.
     */
    fun deleteCircle(id: String?): Observable<Any> {
        return mService.deleteCircle(id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Reuses the OnLineReportBean type from getReportList, so one subscriber type can show either
     * tag list.
     */
    fun getCircleReportTag(): Observable<OnLineReportBean> {
        return mService.getCircleReportTag().flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * All four arguments are nullable, comment_id first, and all go through unchanged.
     */
    fun reportCircle(comment_id: String?,id: String?,tags_id: String?,content: String?): Observable<Any> {
        return mService.reportCircle(comment_id,id,tags_id,content).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Only the nullable id is sent.
     */
    fun loseInterest(id: String?): Observable<Any> {
        return mService.loseInterest(id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Takes no arguments. The result is a read-only List of ExperienceClassifyBean.
     */
    fun getExperienceClassify():Observable<List<ExperienceClassifyBean>>{
        return mService.getExperienceClassify().flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Takes no arguments and emits the CircleMessageNum payload.
     */
    fun getCircleMessageNum(): Observable<CircleMessageNum> {
        return mService.getCircleMessageNum().flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * app_id and app_type may be null, while user_id must not be.
     */
    fun getExperienceCategory(app_id: String?,app_type: String?,user_id: String): Observable<CategoryBean> {
        return mService.getExperienceCategory(app_id,app_type,user_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Ten arguments. is_iPad is a String flag sent after pageSize, and app_id and app_type are
     * nullable.
     */
    fun getExperienceList(cate_id: String,type: String,keyword: String,is_collect: String,page:Int,pageSize: Int,is_iPad: String,app_id: String?,app_type: String?,user_id: String): Observable<ArrayList<ExperienceBean>> {
        return mService.getExperienceList(cate_id,type,keyword,is_collect,page,pageSize,is_iPad,app_id,app_type,user_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * id comes first, followed by the three app and user ids.
     */
    fun experienceCollection(id: String, app_id: String, app_type: String, user_id: String): Observable<Any> {
        return mService.experienceCollection(id,app_id,app_type,user_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Has the same arguments as experienceCollection but emits an ExperienceInfoBean.
     */
    fun experienceInfo(id: String, app_id: String, app_type: String, user_id: String): Observable<ExperienceInfoBean> {
        return mService.experienceInfo(id,app_id,app_type,user_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * content sits between app_type and user_id.
     */
    fun addExperienceTab(app_id: String,app_type: String,content: String,user_id: String): Observable<Any> {
        return mService.addExperienceTab(app_id,app_type,content,user_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * app_id and app_type are nullable here, unlike in experienceCollection.
     */
    fun diggExperience(id: String, app_id:String?, app_type: String?, user_id: String): Observable<Any> {
        return mService.diggExperience(id, app_id, app_type, user_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Of the seven arguments, only user_id is non-null. The rest are forwarded even when null.
     */
    fun getCircleUserInfo(to_user_id: String?, circle_id: String?, cate_id: String?,programa_key: String?,app_id: String?,app_type: String?, user_id: String): Observable<CircleUserInfoBean> {
        return mService.getCircleUserInfo(to_user_id,circle_id,cate_id,programa_key,app_id,app_type,user_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Every argument is nullable, including user_id.
     */
    fun experienceShare(experience_id: String?, share_type: String?, user_id: String?,app_id: String?,app_type: String?): Observable<Any> {
        return mService.experienceShare(experience_id,share_type,user_id,app_id, app_type).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * The four target ids are nullable. app_type, app_id and user_id follow them, in that order.
     */
    fun concernCircleUser(to_user_id: String?, circle_id: String?, cate_id: String?, programa_key: String?,app_type: String,app_id: String,user_id: String): Observable<Any> {
        return mService.concernCircleUser(to_user_id,circle_id,cate_id,programa_key,app_type,app_id,user_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Same shape as getSchoolList without type. time is forwarded as a String.
     */
    fun getHospitalList(user_id: String,app_id: String,app_type: String, time: String): Observable<OnLineHospitalBean>{
        return mService.getHospitalList(user_id, app_id, app_type,time).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Its arguments match getHospitalList one for one.
     */
    fun getMajorList(user_id: String,app_id: String,app_type: String, time: String): Observable<OnLineMajorBean>{
        return mService.getMajorList(user_id, app_id, app_type, time).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * page and pagesize are Ints after type.
     */
    fun getSheetCommentList(sheet_id: String,type: String,page:Int,pagesize: Int):Observable<CommentData>{
        return mService.getSheetCommentList(sheet_id, type, page, pagesize).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * sheet_type comes before sheet_id here. deleteSheetComment takes them the other way round.
     */
    fun diggSheetComment(comment_id: String,sheet_type: String,sheet_id: String): Observable<ArrayList<Any>> {
        return mService.diggSheetComment(comment_id, sheet_type, sheet_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Same arguments and order as diggSheetComment.
     */
    fun opposSheetComment(comment_id: String,sheet_type: String,sheet_id: String): Observable<ArrayList<Any>> {
        return mService.opposSheetComment(comment_id,sheet_type,sheet_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * question_id leads, and sheet_id comes before sheet_type.
     */
    fun getSheetCommentByQuestionID(question_id: String,type: String,sheet_id: String,sheet_type: String,page: Int,pagesize: Int): Observable<CommentData> {
        return mService.getSheetCommentByQuestionID(question_id,type,sheet_id,sheet_type, page, pagesize).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * editSheetQuestionComment has an identical signature. The two differ only in the service
     * method reached, so a caller must choose the right one.
     */
    fun editSheetComment(comment_id: String, content: String,img_url: String,sheet_id: String,sheet_type: String): Observable<Any> {
        return mService.editSheetComment(comment_id,content,img_url,sheet_id, sheet_type).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Takes exactly the arguments of editSheetComment, forwarded in the same order.
     */
    fun editSheetQuestionComment(comment_id: String,content: String,img_url: String,sheet_id: String,sheet_type: String): Observable<Any> {
        return mService.editSheetQuestionComment(comment_id,content,img_url,sheet_id, sheet_type).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * to_user_id comes last. img_url is one String.
     */
    fun addSheetComment(comment_id: String,content: String,img_url: String,sheet_id: String,sheet_type: String,to_user_id: String): Observable<Any> {
        return mService.addSheetComment(comment_id,content,img_url,sheet_id,sheet_type,to_user_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * sheet_id precedes sheet_type, the reverse of diggSheetComment.
     */
    fun deleteSheetComment(comment_id: String,sheet_id: String,sheet_type: String): Observable<Any> {
        return mService.deleteSheetComment(comment_id,sheet_id,sheet_type).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * type leads. sheet_id and sheet_type follow, and then the Int page arguments.
     */
    fun getMySheetCommentList(type: String,sheet_id: String,sheet_type: String,page: Int,pagesize: Int): Observable<CommentData>{
        return mService.getMySheetCommentList(type,sheet_id,sheet_type, page, pagesize).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Has the same three arguments as diggSheetComment but reaches the per-question service
     * method.
     */
    fun diggSheetCommentByQuestion(comment_id: String,sheet_type: String,sheet_id: String): Observable<ArrayList<Any>> {
        return mService.diggSheetCommentByQuestion(comment_id,sheet_type,sheet_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Its argument order matches opposSheetComment.
     */
    fun opposSheetCommentByQuestion(comment_id: String,sheet_type: String,sheet_id: String): Observable<ArrayList<Any>> {
        return mService.opposSheetCommentByQuestion(comment_id,sheet_type,sheet_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Unlike deleteSheetComment, sheet_type comes before sheet_id here.
     */
    fun deleteSheetCommentByQuestion(comment_id: String,sheet_type: String,sheet_id: String): Observable<Any> {
        return mService.deleteSheetCommentByQuestion(comment_id,sheet_type,sheet_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * sheet_type precedes sheet_id. In getSheetCommentByQuestionID the order is reversed.
     */
    fun getMySheetCommentListByQuestionID(question_id: String,type: String,sheet_type: String,sheet_id: String,page: Int,pagesize: Int): Observable<CommentData> {
        return mService.getMySheetCommentListByQuestionID(question_id,type,sheet_type,sheet_id, page, pagesize).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * question_id sits after comment_id. Otherwise the arguments follow addSheetComment.
     */
    fun addSheetCommentByQuestion(comment_id: String,question_id: String,content: String,img_url: String,sheet_id: String,sheet_type: String,to_user_id: String): Observable<Any> {
        return mService.addSheetCommentByQuestion(comment_id,question_id,content,img_url,sheet_id,sheet_type,to_user_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * type, tab_key and question_id are forwarded before the Int page arguments.
     */
    fun getMyCommentListByQuestion(type: String,tab_key: String,question_id: String,page: Int,pagesize: Int):Observable<CommentData>{
        return mService.getMyCommentListByQuestion(type, tab_key, question_id, page, pagesize).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * comment_id selects the thread. page and pagesize are Ints.
     */
    fun getCommentReplyList(user_id: String,tab_key: String,comment_id:String,page:Int,pagesize:Int):Observable<CommentData>{
        return mService.getCommentReplyList(user_id,tab_key,comment_id, page, pagesize).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * comment_id leads, and sheet_type comes before sheet_id.
     */
    fun getSheetCommentReplyList(user_id: String,comment_id: String,sheet_type: String,sheet_id: String,page: Int,pagesize: Int):Observable<CommentData> {
        return mService.getSheetCommentReplyList(user_id,comment_id,sheet_type,sheet_id, page, pagesize).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Has the same arguments as getSheetCommentReplyList but reaches the per-question service
     * method.
     */
    fun getSheetCommentReplyListByQuestion(user_id: String,comment_id: String,sheet_type: String,sheet_id: String,page: Int,pagesize: Int):Observable<CommentData> {
        return mService.getSheetCommentReplyListByQuestion(user_id,comment_id,sheet_type,sheet_id, page, pagesize).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Only tab_key and paging are sent.
     */
    fun getCollCommentList(tab_key: String, page: Int, pagesize: Int):Observable<CommentData>{
        return mService.getCollCommentList(tab_key, page, pagesize).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * look_user_id is nullable. commentID is the last argument, after the page arguments.
     */
    fun getCircleCommentList(type: String, circle_id: String,author_id:String,look_user_id: String?,programa_key:String, page: Int, pageSize: Int,commentID: String): Observable<CommentData> {
        return mService.getCircleCommentList(type, circle_id,author_id,look_user_id,programa_key, page, pageSize,commentID).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * circle_id may be null, while the other three arguments must not be.
     */
    fun editCircleComment(circle_id: String?, comment_id: String,content: String,img_url: String): Observable<Any> {
        return mService.editCircleComment(circle_id, comment_id,content, img_url).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Seven arguments, with to_user_id before img_url. In addSheetComment the order is reversed.
     */
    fun addCircleComment(circle_id: String?, comment_id: String,content: String,to_user_id: String,img_url: String,app_type: String,app_id: String): Observable<Any> {
        return mService.addCircleComment(circle_id, comment_id,content,to_user_id,img_url,app_type,app_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Both ids are required here, although editCircleComment accepts a null circle_id.
     */
    fun deleteCircleComment(circle_id: String, comment_id: String): Observable<Any> {
        return mService.deleteCircleComment(circle_id, comment_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * circle_id comes before comment_id.
     */
    fun diggCircleComment(circle_id: String, comment_id: String): Observable<ArrayList<Any>> {
        return mService.diggCircleComment(circle_id, comment_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Takes the same two ids in the same order as diggCircleComment.
     */
    fun opposCircleComment(circle_id: String, comment_id: String): Observable<ArrayList<Any>> {
        return mService.opposCircleComment(circle_id, comment_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * question_id and sheet_id are non-null. app_id, app_type and tab_key may be null and are
     * forwarded unchanged.
     */
    fun addErrorCorrection(content_title: String,content_explain: String,content_other: String,question_id: String,sheet_id: String,app_id: String?,app_type: String?,tab_key: String?):Observable<ArrayList<Any>> {
        return mService.addErrorCorrection(content_title,content_explain,content_other,question_id,sheet_id,app_id,app_type,tab_key).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * author_id and experience_id lead. The app and user ids end the list in the order app_type,
     * app_id, user_id.
     */
    fun getExperienceCommentList(author_id: String,experience_id: String,type: String,page: Int,pagesize: Int,app_type: String,app_id: String,user_id: String): Observable<CommentData>{
        return mService.getExperienceCommentList(author_id,experience_id,type,page,pagesize,app_type,app_id,user_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Three empty Strings are inserted between content and app_type. Callers cannot set those
     * service arguments, so any change to them belongs here.
     */
    fun addExperienceComment(experience_id: String?,comment_id: String,img_url: String,to_user_id: String,content: String,app_type: String,app_id: String,user_id: String):Observable<Any> {
        return mService.addExperienceComment(experience_id,comment_id, img_url,to_user_id, content,"","","",app_type,app_id,user_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Only comment_id and the app and user ids are sent.
     */
    fun diggExperienceComment(comment_id: String,app_type: String,app_id: String,user_id: String): Observable<ArrayList<Any>> {
        return mService.diggExperienceComment(comment_id,app_type,app_id,user_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Its arguments and order match diggExperienceComment.
     */
    fun opposExperienceComment(comment_id: String,app_type: String,app_id: String,user_id: String): Observable<ArrayList<Any>> {
        return mService.opposExperienceComment(comment_id,app_type,app_id,user_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Same four arguments as diggExperienceComment, with an Any result.
     */
    fun deleteExperienceComment(comment_id: String,app_type: String,app_id: String,user_id: String): Observable<Any> {
        return mService.deleteExperienceComment(comment_id,app_type,app_id,user_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * As in addExperienceComment, three empty Strings fill the service arguments between content
     * and app_type.
     */
    fun editExperienceComment(comment_id: String,img_url: String,content: String,app_type: String,app_id: String,user_id: String): Observable<Any> {
        return mService.editExperienceComment(comment_id,img_url,content,"","","",app_type,app_id,user_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * The Int page arguments come before user_id, app_id and app_type.
     */
    fun getExperienceCommentReplyList(comment_id: String,page: Int,pagesize: Int, user_id: String, app_id: String, app_type: String):Observable<CommentData> {
        return mService.getExperienceCommentReplyList(comment_id,page,pagesize,user_id,app_id,app_type).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * look_user_id follows user_id, and app_type comes before app_id.
     */
    fun getMyExperienceCommentList(user_id: String, look_user_id: String, page: Int, pagesize: Int, app_type: String, app_id: String): Observable<CommentData>{
        return mService.getMyExperienceCommentList(user_id,look_user_id,page,pagesize,app_type,app_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Takes only Int paging and emits the list of HomeMessageItemBean.
     */
    fun getSystemMessageList(page: Int,pagesize: Int): Observable<ArrayList<HomeMessageItemBean>> {
        return mService.getSystemMessageList(page,pagesize).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Same shape and result type as getSystemMessageList, but reaches a different service method.
     */
    fun getPersonalMessageList(page: Int,pagesize: Int): Observable<ArrayList<HomeMessageItemBean>> {
        return mService.getPersonalMessageList(page,pagesize).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Takes no arguments. The result is a read-only List.
     */
    fun getIssueTypeList():Observable<List<CustomCategoryBean>>{
        return mService.getIssueTypeList().flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Forwards to mService.getHotIssueList, and is_hot is sent as given. page and pagesize are
     * Strings, so no numeric check happens here.
     */
    fun getIssueList(category_id: String,is_hot: String,page:String,pagesize:String):Observable<List<CustomIssueBean>>{
        return mService.getHotIssueList(category_id,is_hot,page,pagesize).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * category_id is the only argument.
     */
    fun getIssueExamList(category_id: String):Observable<List<CustomExamBean>>{
        return mService.getIssueExamList(category_id).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * The app_id and app_type here are non-null.
     */
    fun getBeforeOrAfterCustomInfo(app_id: String,app_type: String): Observable<CustomInfoBean> {
        return mService.getBeforeOrAfterCustomInfo(app_id,app_type).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * content and url are sent unchanged. The payload is ArrayList<Any>.
     */
    fun addFeedBack(content: String,url: String):Observable<ArrayList<Any>> {
        return mService.addFeedBack(content,url).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Takes no arguments and emits the UnReadMessageBean payload.
     */
    fun getUnReadMessage(): Observable<UnReadMessageBean> {
        return mService.getUnReadMessage().flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Returns the service Observable unwrapped, so subscribers read the
     * BaseListObjectDto<MyFollowData> themselves. page and pagesize are Strings.
     */
    fun getMyFollow(page: String, pagesize: String): Observable<BaseListObjectDto<MyFollowData>> {
        return mService.getMyFollow(page, pagesize)
    }

    /**
     * show_type is the only argument. The TeacherQRCodeData payload is emitted.
     */
    fun getQrCode(show_type: String): Observable<TeacherQRCodeData> {
        return mService.getQrCode(show_type).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * app_id and app_type may be null. category_id must not be.
     */
    fun getSheetGroup(category_id: String, app_id: String?, app_type: String?): Observable<SheetGroupBean> {
        return mService.getSheetGroup(category_id, app_id, app_type).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * question_id comes after the sheet ids and before the Int page arguments.
     */
    fun getSheetQuestionNoteList(sheet_id: String,sheet_type: String,question_id: String,page: Int,pagesize: Int): Observable<ArrayList<NoteListBean>>{
        return mService.getSheetQuestionNoteList(sheet_id,sheet_type,question_id,page,pagesize).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Adds the fixed String "circle" as a sixth service argument. Callers cannot choose that
     * value.
     */
    fun getCircleMessageList(user_id: String,app_id: String,app_type: String,page: Int,pagesize: Int): Observable<ArrayList<HomeMessageItemBean>> {
        return mService.getCircleMessageList(user_id,app_id,app_type,page,pagesize,"circle").flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * is_top is an Int and is forwarded as given.
     */
    fun getInformation(keyword: String, is_top: Int, app_id: String?,app_type: String?,page: Int,pagesize: Int): Observable<ArrayList<InformationData>> {
        return mService.getInformation(keyword, is_top,app_id, app_type,page, pagesize).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Its signature matches getInformation and it still sends is_top, but it reaches a different
     * service method.
     */
    fun getInformationTop(keyword: String, is_top: Int, app_id: String?,app_type: String?,page: Int,pagesize: Int): Observable<ArrayList<InformationData>> {
        return mService.getInformationTop(keyword, is_top,app_id, app_type,page, pagesize).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * tab is the only argument.
     */
    fun getExportInfo(tab: String): Observable<ExportInfoBean> {
        return mService.getExportInfo(tab).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * email is forwarded without any format check.
     */
    fun requestExport(tab: String, export_type: String, email: String): Observable<ExportDownInfo> {
        return mService.requestExport(tab, export_type, email).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * share_type follows tab. The Any result reports success only.
     */
    fun unlockExport(tab: String, share_type: String): Observable<Any> {
        return mService.unlockExport(tab, share_type).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * page and pagesize are Strings here, unlike the Int paging elsewhere.
     */
    fun getExportHistory(tab: String, page: String, pagesize: String): Observable<ArrayList<ExportHistoryBean>> {
        return mService.getExportHistory(tab, page, pagesize).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Takes no arguments and yields the same TiKuOnLineGroupListBean type as getTiKuClassify.
     */
    fun getMechanismClassify(): Observable<TiKuOnLineGroupListBean>{
        return mService.getMechanismClassify().flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Returns the BaseObjectDto<UserMechanismCodeBean> wrapper without unwrapping its data.
     */
    fun getUserMechanismCode():Observable<BaseObjectDto<UserMechanismCodeBean>> {
        return mService.getUserMechanismCode()
    }

    /**
     * The payload is a list of Strings, emitted as one item.
     */
    fun getMechanismExplain():Observable<ArrayList<String>> {
        return mService.getMechanismExplain().flatMap {
            Observable.just(it.data)
        }
    }

    @GET("/user/check_instit_code")
    fun checkMechanismCode(instit_code: String): Observable<CheckMechanismCodeBean>{
        // instit_code is forwarded with no format or length check before the request.
        return mService.checkMechanismCode(instit_code).flatMap {
            Observable.just(it.data)
        }
    }


    /**
     * The payload is a String, and question_type follows instit_code.
     */
    fun addMechanismQuestion(instit_code: String, question_type: String): Observable<String>{
        return mService.addMechanismQuestion(instit_code, question_type).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * All three arguments are nullable. question_ids is one caller-built String.
     */
    fun removeSheetWrongAnswer(sheet_id: String?,sheet_type: String?,question_ids: String?): Observable<Any>{
        return mService.removeSheetWrongAnswer(sheet_id,sheet_type,question_ids).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Both arguments are nullable. This is the tab counterpart of removeSheetWrongAnswer.
     */
    fun removeWrongAnswer(tab_key: String?,question_ids: String?):Observable<Any>{
        return mService.removeWrongAnswer(tab_key,question_ids).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * apptypes may be null. It is forwarded as a single String.
     */
    fun getCourseCateList(apptypes: String?): Observable<ArrayList<CourseHomeTabBean>>{
        return mService.getCourseCateList(apptypes).flatMap {
            Observable.just(it.data)
        }
    }

    /**
     * Returns BaseObjectDto<Any> directly. The subscriber inspects the wrapper, because no
     * unwrapping or null check happens here.
     */
    fun get0pen(type_name :String):Observable<BaseObjectDto<Any>>{
        return mService.get0pen(type_name)
    }
}
