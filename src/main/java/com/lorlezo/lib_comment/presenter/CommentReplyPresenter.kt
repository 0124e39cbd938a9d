/*
 * Drives a comment-reply screen: it reads the screen's context from the launching Intent, loads
 * the reply thread one page at a time, and sends like, dislike, delete, report, add and edit
 * actions to the backend. Each action picks one model call from tabKey and, for "sheet", from
 * commentSource. Every request runs on the io scheduler, delivers its result on the Android main
 * thread and is registered with addDispose. refresh() must run first, because every later call
 * reads the fields it fills in. The thread list in mList and the root comment in commentInfo are
 * shared by paging, question-detail loading, navigation and posting.
 */
package com.lorlezo.lib_comment.presenter

import android.annotation.SuppressLint

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.internal.LinkedTreeMap
import com.lorlezo.lib_comment.contract.CommentReplyContract
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.comment.CommentData
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.lorlezo.lib_model.bean.linetiku.QuestionDetailBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.model.TiKuLineUploadModel
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class CommentReplyPresenter : BasePresenter<CommentReplyContract.View>(), CommentReplyContract.Presenter {

    /**
     * The three models come from AllModelSingleton: mModel serves most tabs, mIMMoodel serves
     * "course" and the three textbook comment sources, and uploadModel only uploads images.
     */
    private var mModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    private var uploadModel: TiKuLineUploadModel = AllModelSingleton.getTiKuLineUploadModel()
    private var mIMMoodel: IMModel = AllModelSingleton.getIMModel()
    private var questionID: String = ""
    /**
     * One-based page index; refreshData resets it to 1, loadMoreData increments it and a failed
     * later page decrements it again.
     */
    private var currentPage = 1
    /**
     * Page size used for every list request and for the end-of-data test: a page shorter than 20
     * items means there are no more pages.
     */
    private var PAGE_SIZE = 20
    var sheetID: String = ""
    var sheetType: String = ""
    private var authorUserId: String = ""
    private var commentID: String = ""
    var appID: String = ""
    var appType: String = ""
    /**
     * Holds the replies from every page loaded since the last refreshData; each page is appended
     * to the end, and list positions passed in from the view index into this list.
     */
    private var mList = ArrayList<CommentListItemBean>()
    var tabKey: String = ""
    var tabType: String = ""
    var commentSource: String = ""
    /**
     * Set after each successful page; loadMoreData checks it so it does not request past the last
     * page.
     */
    private var noMore: Boolean = false
    private var showBottomLayout: Boolean = true

    override fun refresh() {
        // Only runs when the view supplies an Intent; otherwise every field keeps its earlier
        // value, or "" on the first call.
        mView.getIntent()?.let { intent ->
            tabKey = intent.getStringExtra("tab_key") ?: ""
            tabType = intent.getStringExtra("tab_type") ?: ""
            commentSource = intent.getStringExtra("comment_source") ?: ""
            authorUserId = intent.getStringExtra("user_id") ?: ""
            commentID = intent.getStringExtra("comment_id") ?: ""
            sheetID = intent.getStringExtra("sheet_id") ?: ""
            sheetType = intent.getStringExtra("sheet_type") ?: ""
            questionID = intent.getStringExtra("question_id") ?: ""
            // An empty or missing "app_type" extra falls back to the app currently chosen in
            // TiKuOnLineHelper, using the course variant when tabKey is "course".
            appType = if (intent.getStringExtra("app_type").isNullOrEmpty()) {
                if ("course" == tabKey) {
                    TiKuOnLineHelper.getCurrentCourseAppType()
                } else {
                    TiKuOnLineHelper.getCurrentAppType() ?: ""
                }
            } else {
                intent.getStringExtra("app_type") ?: ""
            }
            // Same fallback as appType: an empty "app_id" extra takes the current course or
            // non-course app id, depending on tabKey.
            appID = if (intent.getStringExtra("app_id").isNullOrEmpty()) {
                if ("course" == tabKey) {
                    TiKuOnLineHelper.getCurrentCourseAppId()
                } else {
                    TiKuOnLineHelper.getCurrentAppId() ?: ""
                }
            } else {
                intent.getStringExtra("app_id") ?: ""
            }
            showBottomLayout = intent.getBooleanExtra("show_bottom_layout", true)
        }
        // The first page, the note-entry visibility and the report tags are only requested after
        // all fields are set, because each of them branches on tabKey, commentSource or the app
        // ids.
        mView.setVisibleBottom(showBottomLayout)
        refreshData()
        setIsShowNote()
        getReportList_2()
    }

    /**
     * 获取评论列表
     */
    @SuppressLint("CheckResult")
    override fun getAllComment() {
        // Picks the list request for the current tab; a tabKey with no branch of its own,
        // including "", goes to the generic getCommentReplyList.
        val observable: Observable<CommentData>? = when (tabKey) {
            "circle" -> {
                mModel.getCircleCommentList("new", questionID, "", "", "circle", currentPage,
                        PAGE_SIZE, commentID)
            }
            "sheet" -> {
                when (commentSource) {
                    "textbook_for_customs_clearance"//通关决策-讲义
                        , "textbook_for_customs_clearance_my"//通关决策-课件
                        , "textbook_for_customs_my" -> {//通关决策-课件
                        // The three textbook sources fetch the thread by this screen's commentID
                        // and ignore authorUserId, sheetType and sheetID.
                        mIMMoodel.getCommentIdListInfo(commentID, currentPage, PAGE_SIZE)
                    }
                    "sheet" -> {
                        mModel.getSheetCommentReplyList(authorUserId, commentID, sheetType, sheetID,
                                currentPage, PAGE_SIZE)
                    }
                    else -> {
                        mModel.getSheetCommentReplyListByQuestion(authorUserId, commentID,
                                sheetType, sheetID, currentPage, PAGE_SIZE)
                    }
                }

            }
            "experience" -> {
                mModel.getExperienceCommentReplyList(commentID, currentPage, PAGE_SIZE,
                        UserUtils.getUserIDByAppId(appID), appID, appType)
            }
            "course" -> {
                mIMMoodel.getCourseCommentIDList(UserUtils.getUserIDByAppId(appID),
                        commentID, currentPage, PAGE_SIZE)
            }
            else -> {
                mModel.getCommentReplyList(authorUserId, tabKey, commentID, currentPage, PAGE_SIZE)
            }
        }

        observable?.let {
            val disposable = it.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ it ->
                        mView.hideDialog()
                        it?.let {
                            // A missing list counts as 0 items. For example, with PAGE_SIZE 20, a
                            // page of 13 replies sets noMore to true and a full page of 20 leaves
                            // it false.
                            noMore = (it.list?.size ?: 0) < PAGE_SIZE
                            if (currentPage == 1) {
                                mView.refreshSuccess()
                            } else {
                                mView.loadMoreSuccess()
                            }
                            // An empty page that also has no root comment info closes the screen,
                            // whether it is the first page or a later one.
                            if ((it.list.isNullOrEmpty()) && it.info == null) {
                                mView.finishActivity()
                            } else {
                                mList.addAll(it.list ?: ArrayList())
                                mView.setCommentData(it.info)
                                // Caches the root comment, because addComment and editComment
                                // later read circle_id, experience_id or media_id from it; until a
                                // page has loaded it stays null and those ids are passed as null.
                                commentInfo = it.info
                                // The collect entry is hidden for circle, experience and sheet
                                // threads; the collComment request itself does not depend on
                                // tabKey.
                                mView.setGoneCollLayout("circle" == tabKey
                                        || "experience" == tabKey
                                        || "sheet" == tabKey)
                                mView.setCommentList(mList)
                            }
                        }
                    }, {
                        // On failure the first page closes the screen, while a later page only
                        // stops the load-more indicator and undoes the page increment, so a retry
                        // asks for the same page again.
                        mView.hideDialog()
                        if (currentPage == 1) {
                            mView.refreshSuccess()
                            mView.finishActivity()
                        } else {
                            mView.loadMoreSuccess()
                            currentPage--
                        }
                    })
            addDispose(disposable)
        }
    }

    override fun goToWriteNote(item: TempCommentData?) {
        // Opens the note editor in "add" mode, prefilled with the tapped comment's question id,
        // comment id and content; every null field of item becomes "". The note type comes from
        // getNoteType.
        ARouterUtils.goToWriteNoteActivity(item?.question_id ?: "", getNoteType(),
                "add", item?.comment_id ?: "",
                item?.content ?: "", "", "",
                sheetType, sheetID, tabKey, appType,
                appID).navigation()

    }

    /**
     * 获取题目详情
     */
    override fun getQuestionDetail(questioID: String, position: Int) {
        // Sheet threads load the question through the sheet endpoint keyed by sheetType; every
        // other tab uses the general endpoint with the user id, tabType and tabKey.
        val observable: Observable<QuestionDetailBean>? = if (tabKey == "sheet") {
            mModel.getSheetQuestionDetail(sheetType, questioID, appID, appType)
        } else {
            mModel.getQuestionDetail(UserUtils.getUserID(), appID, appType, questioID, tabType, tabKey)
        }
        observable?.let {
            val disposable = it.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ it ->
                        it?.let {
                            it.list?.let { questionList ->
                                if (questionList.isNotEmpty()) {
                                    // position must still be a valid index into mList when the
                                    // response arrives; a refresh in between clears the list and
                                    // can shift or remove that entry.
                                    val data = mList[position]
                                    // Only the first returned question is kept. It is stored on
                                    // the list item, which goToQuestionDetail later converts and
                                    // opens. Errors are ignored, so the item keeps no question.
                                    data.questionInfo = questionList[0]
                                    mList[position].materials_list = it.materials_list
                                    mView.refreshAdapter(position, questionList[0])
                                }
                            }
                        }
                    }, {

                    })
            addDispose(disposable)
        }


    }


    /**
     * 加载数据
     */
    override fun refreshData() {
        // Clearing mList before the request is what keeps getAllComment's append from duplicating
        // replies; the dialog is hidden when the request succeeds or fails.
        mView.showWaitDialog("")
        currentPage = 1
        mList.clear()
        getAllComment()
    }

    override fun loadMoreData() {
        if (noMore) {
            // The message means "no more data".
            ToastUtils.showShort("没有更多数据")
            mView.finishLoadMoreWithNoData()
        } else {
            // The page number advances before the request, and a failed request rolls it back.
            currentPage++
            getAllComment()
        }
    }

    /**
     * 点赞评论
     * @param comment_id String
     */
    @SuppressLint("CheckResult")
    override fun diggComment(comment_id: String) {
        // Like requests are fire-and-forget: both the result and any error are dropped, so the
        // list is not refreshed.
        val observable: Observable<ArrayList<Any>>? = when (tabKey) {
            "sheet" -> {
                when (commentSource) {
                    "textbook_for_customs_clearance"//通关决策-讲义
                        , "textbook_for_customs_clearance_my"//通关决策-课件
                        , "textbook_for_customs_my" -> {//通关决策-课件
                        // For textbook sources the screen's commentID is sent instead of the
                        // comment_id argument, so the root comment is liked whichever reply was
                        // tapped.
                        mIMMoodel.diggLectureComment(commentID)
                    }
                    "sheet" -> {
                        mModel.diggSheetComment(comment_id, sheetType, sheetID)
                    }
                    else -> {
                        mModel.diggSheetCommentByQuestion(comment_id, sheetType, sheetID)
                    }
                }

            }
            "circle" -> {
                mModel.diggCircleComment(questionID, comment_id)
            }
            "experience" -> {
                mModel.diggExperienceComment(comment_id, appType, appID,
                        UserUtils.getUserIDByAppId(appID))
            }
            "course" -> {
                mIMMoodel.diggCourseComment(comment_id)
            }
            else -> {
                mModel.diggComment(UserUtils.getUserID(), appID, appType,
                        comment_id, tabKey)
            }
        }
        observable?.let {
            val disposable = it.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ }, {})
            addDispose(disposable)
        }
    }

    /**
     * 删除评论
     * @param comment_id String
     */
    override fun deleteComment(comment_id: String) {
        // Branches the same way as diggComment; here a successful delete reloads the thread from
        // page 1, while a failure is ignored.
        val observable: Observable<Any>? = when (tabKey) {
            "sheet" -> {
                when (commentSource) {
                    "textbook_for_customs_clearance"//通关决策-讲义
                        , "textbook_for_customs_clearance_my"//通关决策-课件
                        , "textbook_for_customs_my" -> {//通关决策-课件
                        // The textbook branch deletes by this screen's commentID, not by the
                        // comment_id argument.
                        mIMMoodel.deleteLectureComment(commentID)
                    }
                    "sheet" -> {
                        mModel.deleteSheetComment(comment_id, sheetID, sheetType)
                    }
                    else -> {
                        mModel.deleteSheetCommentByQuestion(comment_id, sheetType, sheetID)
                    }
                }

            }
            "circle" -> {
                mModel.deleteCircleComment(questionID, comment_id)
            }
            "experience" -> {
                mModel.deleteExperienceComment(comment_id, appType, appID,
                        UserUtils.getUserIDByAppId(appID))
            }
            "course" -> {
                mIMMoodel.deleteComment(comment_id)
            }
            else -> {
                mModel.deleteComment(UserUtils.getUserID(), appID, appType,
                        comment_id, tabKey)
            }
        }
        observable?.let {
            val disposable = it.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        refreshData()
                    }, {})
            addDispose(disposable)
        }
    }

    /**
     * 踩评论
     * @param comment_id String
     */
    @SuppressLint("CheckResult")
    override fun opposComment(comment_id: String) {
        // Dislike follows the same routing as like. The generic branch passes tabKey before
        // comment_id, the reverse of the order in diggComment.
        val observable: Observable<ArrayList<Any>>? = when (tabKey) {
            "sheet" -> {
                when (commentSource) {
                    "textbook_for_customs_clearance"//通关决策-讲义
                        , "textbook_for_customs_clearance_my"//通关决策-课件
                        , "textbook_for_customs_my" -> {//通关决策-课件
                        // Textbook sources again use the screen's commentID rather than the
                        // argument.
                        mIMMoodel.opposLectureComment(commentID)
                    }
                    "sheet" -> {
                        mModel.opposSheetComment(comment_id, sheetType, sheetID)
                    }
                    else -> {
                        mModel.opposSheetCommentByQuestion(comment_id, sheetType, sheetID)
                    }
                }

            }
            "circle" -> {
                mModel.opposCircleComment(questionID, comment_id)
            }
            "experience" -> {
                mModel.opposExperienceComment(comment_id, appType, appID,
                        UserUtils.getUserIDByAppId(appID))
            }
            "course" -> {
                mIMMoodel.opposCourseComment(comment_id)
            }
            else -> {
                mModel.opposComment(UserUtils.getUserID(), appID, appType,
                        tabKey, comment_id)
            }
        }
        observable?.let {
            val disposable = it.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ }, {})
            addDispose(disposable)
        }
    }

    /**
     * Root comment of the thread, taken from each successful list response; it also stays set from
     * a previous page when a later page returns no info.
     */
    var commentInfo: CommentListItemBean? = null

    /**
     * 收藏评论
     * @param comment_id String
     */
    @SuppressLint("CheckResult")
    override fun collComment(comment_id: String, questioID: String) {
        // One endpoint for all tabs; tabKey is only sent as a parameter. The result and errors are
        // ignored.
        val disposable = mModel.collComment(UserUtils.getUserID(), appID, appType,
                tabKey, comment_id, questioID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, {})
        addDispose(disposable)
    }

    /**
     * 举报评论
     * @param reportBean OnLineReportData?
     * @param comment_id String
     */
    @SuppressLint("CheckResult")
    override fun addCommentReport(reportBean: OnLineReportData?, comment_id: String) {
        // Circle comments use the circle report endpoint with only the tag id; every other tab
        // sends the tag id and name together with a type computed by getReportType. A null
        // reportBean sends "" (or null for the circle tag id).
        val ovservable = if (tabKey != "circle") {
            mModel.addCommentReport(UserUtils.getUserID(), appID, appType,
                    tabKey, comment_id, getReportType(), reportBean?.tags_id ?: "",
                    reportBean?.tags_name ?: "")
        } else {
            mModel.reportCircle(comment_id, "", reportBean?.tags_id, "")
        }
        val disposable = ovservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, {})
        addDispose(disposable)
    }

    /**
     * 根据 tabType 获取举报类型
     * @return String
     */
    private fun getReportType(): String {
        // Maps tabType to the report type code and returns "1" for any tabType not listed. For
        // example, tabType "100" gives "8" when commentSource is "sheet" and "7" otherwise.
        var type = "1"
        when (tabType) {
            "101" -> {
                type = "2"
            }
            "2" -> {
                type = "5"
            }
            "102" -> {
                type = "6"
            }
            "103" -> {
                type = "3"
            }
            "100" -> {
                if (commentSource == "sheet") {
                    type = "8"
                } else {
                    type = "7"
                }
            }
            "3" -> {
                type = "9"
            }
        }
        return type
    }

    /**
     * 上传评论
     * @param commentContent String
     * @param commentImg String
     * @param comment_id String
     * @param questioID String
     * @param toUserID String
     */
    private fun addComment(commentContent: String, commentImg: String, comment_id: String,
                           questioID: String, toUserID: String) {
        // The screen's questionID wins over the argument. For example, with questionID "" and
        // questioID "q1", newID is "q1"; with questionID "q9", the argument is ignored.
        val newID = if (this.questionID.isEmpty()) {
            questioID
        } else {
            this.questionID
        }
        // Chooses the posting endpoint; comment_id is the comment being replied to and toUserID
        // the user being answered.
        val observable: Observable<Any>? = when (tabKey) {
            "sheet" -> {
                when (commentSource) {
                    "textbook_for_customs_clearance"//通关决策-讲义
                        , "textbook_for_customs_clearance_my"//通关决策-课件
                        , "textbook_for_customs_my" -> {//通关决策-课件
                        // The textbook endpoint receives commentImg twice, in two different
                        // argument positions.
                        mIMMoodel.addNewLectureComment(newID, comment_id,
                                toUserID, commentContent,
                                commentImg, "", "",
                                commentImg, UserUtils.getUserID())
                    }
                    "sheet" -> {
                        mModel.addSheetComment(comment_id, commentContent, commentImg,
                                sheetID, sheetType, toUserID)
                    }
                    else -> {
                        mModel.addSheetCommentByQuestion(comment_id, newID, commentContent,
                                commentImg, sheetID, sheetType, toUserID)
                    }
                }

            }
            "circle" -> {
                mModel.addCircleComment(commentInfo?.circle_id,
                        comment_id, commentContent, toUserID,
                        commentImg, appType, appID)
            }
            "experience" -> {
                mModel.addExperienceComment(commentInfo?.experience_id,
                        comment_id, commentImg, toUserID,
                        commentContent, appType, appID,
                        UserUtils.getUserIDByAppId(appID))
            }
            "course" -> {
                // Course threads post a top-level comment when comment_id is empty and otherwise
                // reply to that comment; both calls use the root's media_id.
                if (comment_id.isEmpty()) {
                    mIMMoodel.addComment(commentInfo?.media_id, "2",
                            commentContent, "",
                            "", "", commentImg,
                            "2", toUserID)
                } else {
                    mIMMoodel.replyComment(commentInfo?.media_id, commentContent,
                            comment_id,
                            commentImg, "",
                            "", "", toUserID)
                }
            }
            else -> {
                mModel.addComment(UserUtils.getUserID(), appID, appType,
                        newID, commentContent, commentImg, tabKey,
                        comment_id, toUserID)
            }
        }
        observable?.let {
            val disposable = it.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // A response that Gson left as a LinkedTreeMap is checked for a "code"
                        // entry equal to the string "200". Any other value shows the server's
                        // "message" and skips the refresh; every other response type refreshes.
                        // Errors are ignored.
                        if (it is LinkedTreeMap<*, *>) {
                            val code = it["code"]
                            if (code != "200") {
                                // Assumes "message" holds a String; a missing or non-string
                                // message makes this cast throw.
                                ToastUtils.showShort(it["message"] as String)
                            } else {
                                refreshData()
                            }
                        } else {
                            refreshData()
                        }
                    }, {

                    })
            addDispose(disposable)
        }
    }

    /**
     * 编辑评论
     * @param comment_id String
     * @param commentContent String
     * @param commentImg String
     */
    @SuppressLint("CheckResult")
    private fun editComment(comment_id: String, commentContent: String, commentImg: String) {

        // Edit routing mirrors addComment, and any failure is ignored.
        val observable: Observable<Any>? = when (tabKey) {
            "sheet" -> {
                when (commentSource) {
                    "textbook_for_customs_clearance"//通关决策-讲义
                        , "textbook_for_customs_clearance_my"//通关决策-课件
                        , "textbook_for_customs_my" -> {//通关决策-课件
                        // Textbook sources edit the screen's commentID, not the comment_id
                        // argument.
                        mIMMoodel.editLectureComment(commentID, commentContent, commentImg)
                    }
                    "sheet" -> {
                        mModel.editSheetComment(comment_id, commentContent, commentImg,
                                sheetID, sheetType)
                    }
                    else -> {
                        // The question-sheet branch also uses the screen's commentID, while the
                        // "sheet" branch just above uses the argument.
                        mModel.editSheetQuestionComment(commentID, commentContent, commentImg,
                                sheetID, sheetType)
                    }
                }

            }
            "circle" -> {
                mModel.editCircleComment(commentInfo?.circle_id,
                        comment_id, commentContent, commentImg)
            }
            "experience" -> {
                mModel.editExperienceComment(comment_id, commentImg, commentContent,
                        appType, appID, UserUtils.getUserIDByAppId(appID))
            }
            "course" -> {
                mIMMoodel.editComment(commentContent, comment_id, commentImg)
            }
            else -> {
                mModel.editComment(UserUtils.getUserID(), appID, appType,
                        comment_id, commentContent, commentImg, tabKey)
            }
        }
        observable?.let {
            val disposable = it
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Same response check as addComment: a map whose "code" is not "200" shows
                        // its message, and anything else reloads the thread.
                        if (it is LinkedTreeMap<*, *>) {
                            val code = it["code"]
                            if (code != "200") {
                                ToastUtils.showShort(it["message"] as String)
                            } else {
                                refreshData()
                            }
                        } else {
                            refreshData()
                        }
                    }, {})
            addDispose(disposable)
        }

    }


    override fun goToCommentReplyActivity(comment_id: String) {
        // Opens another reply screen for comment_id with this screen's whole context, so the
        // nested screen routes to the same endpoints.
        ARouterUtils.goToCommentReplyActivity(comment_id, tabKey, tabType, commentSource,
                authorUserId, sheetID, sheetType, questionID, appType, appID)
    }

    /**
     * 上传图片后发表评论
     * @param commentContent String
     * @param commentImg String
     * @param comment_id String
     * @param questioID String
     * @param toUserID String
     */
    override fun addCommentImg(commentContent: String, commentImg: String, comment_id: String,
                               questioID: String, toUserID: String) {
        if (commentImg.isNotEmpty() && !commentImg.startsWith("http")) {
            val disposable = uploadModel.addCommentImg(FormatUtils.filesToMultipartBody(commentImg))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        addComment(commentContent, it, comment_id, questioID, toUserID)
                    }, {
                    })
            addDispose(disposable)
        } else {
            addComment(commentContent, commentImg, comment_id, questioID, toUserID)
        }

    }

    /**
     * 编辑评论
     * @param comment_id String
     * @param content String
     * @param img_url String
     */
    override fun addCommentImg(comment_id: String, content: String, img_url: String) {
        // Edit variant of the same check: a local image path is uploaded and its result replaces
        // img_url before editComment runs, and a failed upload means no edit is sent.
        if (img_url.isNotEmpty() && !img_url.startsWith("http")) {
            val disposable = uploadModel.addCommentImg(FormatUtils.filesToMultipartBody(img_url))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        editComment(comment_id, content, it)
                    }, {
                    })
            addDispose(disposable)
        } else {
            editComment(comment_id, content, img_url)
        }
    }


    private fun getNoteType(): String {
        // Note type for the editor: tabType "2" gives "4", "3" gives "6", and any other value
        // gives "2".
        var type = "2"
        when (tabType) {
            "2" -> {
                type = "4"
            }
            "3" -> {
                type = "6"
            }
        }
        return type
    }

    /**
     * 前往题目解析页
     * @param position Int
     */
    override fun goToQuestionDetail(position: Int) {
        // For "course", detail view is only allowed when the current course app type matches the
        // current question-bank app type (null counts as ""); otherwise a "not supported" toast is
        // shown.
        if ("course" == tabKey && TiKuOnLineHelper.getCurrentCourseAppType() != (TiKuOnLineHelper.getCurrentAppType()
                ?: "")) {
            ToastUtils.showShort(" 亲，不支持细节查看哦~")
            return
        }

        // Circle and experience items may only open when the thread's appType equals the currently
        // selected app type.
        if ("circle" == tabKey || "experience" == tabKey) {
            if (appType != TiKuOnLineHelper.getCurrentAppType()) {
                ToastUtils.showShort(" 亲，不支持细节查看哦~")
                return
            }
        }
        var chapterTitle = ""
        val questionList = ArrayList<QuestionBean>()
        // Reads the item that getQuestionDetail filled in; position must be a valid index into
        // mList.
        val data = mList[position]
        data.apply {
            questionInfo?.let {
                val questionData = TransUtils.onlineQuestionBeanToQuestionBean(appType, appID,
                        UserUtils.getUserID(), tabKey, tabType, it)
                questionData?.let { data ->
                    chapterTitle = data.chapter_title ?: ""
                    questionList.add(data)
                }
            }
        }
        // Nothing opens when the item has no loaded question or the conversion returns null.
        if (questionList.isEmpty()) {
            return
        }
        // The detail screen takes its questions and materials from QuestionConstants, so both must
        // be stored before navigating; index 0 opens the single question placed here.
        QuestionConstants.setQuestionList(questionList)
        QuestionConstants.setMaterial(mList[position].materials_list)
        ARouterUtils.getDetailRoute(chapterTitle, appID, appType, 0, sheetID, tab_type = tabType, tab_key = tabKey,
                sheet_type_id = sheetType).navigation()
    }


    /**
     * Report tags offered to the view; replaced as a whole by getReportList_2 and left empty if
     * that request fails.
     */
    var reportList = ArrayList<OnLineReportData>()

    //获取举报标签列表
    private fun getReportList_2() {
        // Circle threads use their own tag endpoint; every other tab asks for tags by user, app
        // and tabKey. Either call may return null, so the chain below is null-safe.
        val observable = if (tabKey != "circle") {
            mModel.getReportList(UserUtils.getUserID(), appID, appType, tabKey)
        } else {
            mModel.getCircleReportTag()
        }
        val disposable = observable?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    it?.let {
                        reportList = it.list ?: ArrayList()
                    }
                }, {
                })
        disposable?.let { addDispose(it) }
    }

    /**
     * 文件路径转换为List<MultipartBody.Part>
     */
    fun filesToMultipartBody(filePath: String): List<MultipartBody.Part> {
        // Wraps one file as a single multipart part named "img", using the file's own name and the
        // "multipart/form-data" media type.
        val parts = ArrayList<MultipartBody.Part>()
        val file = File(filePath)
        val body = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        parts.add(MultipartBody.Part.createFormData("img", file.name, body))
        return parts
    }

    /**
     * 是否显示记笔记的入口，卷子特殊处理
     */
    fun setIsShowNote() {
        // The note entry is hidden for circle, experience and course tabs, for sheet threads whose
        // source is "sheet", and for the three textbook sources under any tabKey; every other
        // combination shows it.
        if (("circle" == tabKey) || "experience" == tabKey
                || ("course" == tabKey)
                || ("sheet" == tabKey && "sheet" == commentSource)
                || "textbook_for_customs_clearance_my" == commentSource
                || "textbook_for_customs_my" == commentSource
                || "textbook_for_customs_clearance" == commentSource) {
            mView.setIsShowNote(false)
        } else {
            mView.setIsShowNote(true)
        }
    }

}
