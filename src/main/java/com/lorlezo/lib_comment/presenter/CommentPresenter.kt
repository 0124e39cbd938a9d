/*
 * Runs a comment list screen. It reads the screen's mode from a Bundle, loads comments page by
 * page through the model call chosen by tabKey and then commentSource, and hands the rows to the
 * view. A refresh builds allCommentList in this order: a hot header, the hot rows, a newest
 * header, then the first page of newest rows. Load-more fetches later newest pages and passes only
 * the new rows to the view. A separate collection list is paged the same way with its own
 * counters. Posting, editing, deleting, liking, disliking, reporting and collecting go to the
 * matching model call, and posting, editing, deleting and collecting reload a list on success.
 * setConfigData should run first, because until then every id it fills is an empty string.
 */
package com.lorlezo.lib_comment.presenter

import android.annotation.SuppressLint
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.internal.LinkedTreeMap
import com.lorlezo.lib_comment.contract.CommentContract
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.comment.CommentData
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.lorlezo.lib_model.bean.linetiku.QuestionDetailBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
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
import org.greenrobot.eventbus.EventBus

/**
 * Every request subscribes on the io scheduler, delivers on the main thread, and passes its
 * Disposable to addDispose from BasePresenter.
 */
class CommentPresenter : BasePresenter<CommentContract.View>(), CommentContract.Presenter {

    /**
     * Counts the hot rows from the latest hot response. It is written only when that response
     * carries a list, so refreshData does not reset it. Example: with 3 hot rows, the hot header
     * is at index 0, the rows fill indexes 1 to 3, and the newest header sits at index 4.
     */
    var hotCommentCount: Int = 0
    /**
     * Passed to setVisibleTab after each collection page; nothing in this class changes it from
     * false.
     */
    var isHaveNewAndHot = false
    /**
     * Set to true by every refresh and load-more call here; this class never sets it back to
     * false.
     */
    var isRefreshing = false
    /**
     * Set true after a successful post. It is cleared by load-more or a failed post, and while it
     * stays true each successful newest-page load scrolls the list to position 1.
     */
    var scrollToNew = false

    private var mModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()        //题库在线模块Model
    private var uploadModel: TiKuLineUploadModel = AllModelSingleton.getTiKuLineUploadModel()        //上传
    private var mIMMoodel: IMModel = AllModelSingleton.getIMModel()        //im在线模块Model

    /**
     * 1-based page of the newest list. The value 1 also tells getCommentData and setCommentData to
     * replace the rows rather than append them.
     */
    private var currentPage = 1
    /**
     * Used as the page size for every list request and as the end-of-data test: a page with fewer
     * than this many rows ends paging.
     */
    private var PAGE_SIZE = 20

    /**
     * Starts true, so a load-more before the first successful page only reports that there is no
     * more data.
     */
    private var noMoreData = true
    private var TAG = CommentPresenter::class.java.simpleName

    /**
     * Second routing key after tabKey. Within a tab it selects the endpoint, the layout and
     * whether hot comments are loaded.
     */
    var commentSource = ""

    private var userID: String = ""
    private var lookUserId: String = ""
    var tabKey: String = ""
    var tabType: String = ""
    var appID: String = ""
    var appType: String = ""

    var sheetID: String = ""
    var sheetType: String = ""

    /**
     * Rows in adapter order: header rows (type 1 with an empty bean) and comment rows (type 2).
     * The positions passed to getQuestionDetail and goToQuestionDetail index this list, so they
     * count the header rows too.
     */
    private var allCommentList = arrayListOf<PinnedHeaderEntity<CommentListItemBean>>()

    /**
     * Collection rows. After refreshCollData the first entry is always its own header row.
     */
    private var collCommentList = arrayListOf<PinnedHeaderEntity<CommentListItemBean>>()
    /**
     * Holds one later page of newest rows; setCommentData clears it before filling it.
     */
    private var tempCommentList = arrayListOf<PinnedHeaderEntity<CommentListItemBean>>()

    var questioID: String = ""

    private var programaKey: String = ""
    private var authorID: String = ""

    /**
     * Any missing key becomes an empty string. A null bundle therefore leaves every id empty.
     */
    override fun setConfigData(bundle: Bundle?) {
        appID = bundle?.getString("app_id")?.detailAppId() ?: ""
        appType = bundle?.getString("app_type")?.detailAppType() ?: ""
        // userID is looked up from the appID produced on the line above, so these two lines must
        // keep this order.
        userID = UserUtils.getUserIDByAppId(appID)
        commentSource = bundle?.getString("comment_source") ?: ""
        lookUserId = bundle?.getString("look_user_id") ?: ""
        tabKey = bundle?.getString("tab_key") ?: ""
        tabType = bundle?.getString("tab_type") ?: ""
        questioID = bundle?.getString("question_id") ?: ""
        sheetID = bundle?.getString("sheet_id") ?: ""
        sheetType = bundle?.getString("sheet_type") ?: ""
        authorID = bundle?.getString("author_id") ?: ""
        programaKey = bundle?.getString("programaKey") ?: ""
    }

    /**
     * Prepares the view and fetches report tags but loads no comments. The lists are filled by
     * refreshData and refreshCollData.
     */
    override fun refresh() {
        mView.initRecycleView()
        initTitleLayout()
        getReportList_2()
        setIsShowNote()
    }


    /**
     * Restarts the newest list at page 1 with no rows. The four sources below load the hot list
     * first, and that request chains into getCommentData. Every other source gets only newest
     * rows, with no header rows.
     */
    override fun refreshData() {
        currentPage = 1
        allCommentList.clear()
        isRefreshing = true
        when (commentSource) {
            "textbook_for_customs_clearance",
            "question",
            "sheet",
            "question_my" -> {
                getHotComment()
                return
            }
        }
        getCommentData()
    }


    /**
     * noMoreData reflects the size of the last page fetched. scrollToNew is cleared so that an
     * appended page does not jump back to the top.
     */
    override fun loadMoreData() {
        isRefreshing = true
        if (noMoreData) {
            mView.loadMoreSuccessNoMore()
            return
        }
        scrollToNew = false
        // The page moves forward before the request and is rolled back on failure, so the next
        // load asks for the failed page again.
        currentPage++
        getCommentData()
    }

    /**
     * Restarts the collection list at page 1. The header row is placed first, and
     * getCollCommentList appends the page rows after it.
     */
    override fun refreshCollData() {
        collCurrentPage = 1
        collCommentList.clear()
        isRefreshing = true
        collCommentList.add(PinnedHeaderEntity<CommentListItemBean>(CommentListItemBean(), 1, "收藏评论"))
        getCollCommentList()
    }


    /**
     * Uses the same rollback pattern as the newest list: the page goes up here and
     * getCollCommentList lowers it again on error.
     */
    override fun loadMoreCollData() {
        isRefreshing = true
        if (collNoMoreData) {
            mView.loadMoreSuccessNoMore()
            return
        }
        collCurrentPage++
        getCollCommentList()
    }


    /**
     * Chooses the like call by tabKey. On the sheet tab the three lecture sources go to the IM
     * model, and any other source except "sheet" goes to the question-level sheet call. The
     * response and any error are ignored and the list is not reloaded.
     */
    override fun diggComment(commentID: String) {
        var observable: Observable<ArrayList<Any>>? = null
        observable = when (tabKey) {
            "circle" -> {
                mModel.diggCircleComment(questioID, commentID)
            }
            "experience" -> {
                // The experience calls look the user id up again from appID instead of reading the
                // cached userID.
                mModel.diggExperienceComment(commentID, appType, appID, UserUtils.getUserIDByAppId(appID))
            }
            "course" -> {
                mIMMoodel.diggCourseComment(commentID)
            }
            "sheet" -> {
                when (commentSource) {
                    "sheet" -> mModel.diggSheetComment(commentID, sheetType, sheetID)
                    "textbook_for_customs_clearance" -> mIMMoodel.diggLectureComment(commentID)
                    "textbook_for_customs_my" -> mIMMoodel.diggLectureComment(commentID)
                    "textbook_for_customs_clearance_my" -> mIMMoodel.diggLectureComment(commentID)
                    else -> mModel.diggSheetCommentByQuestion(commentID, sheetType, sheetID)
                }
            }
            else -> {
                mModel.diggComment(userID, appID, appType, commentID, tabKey)
            }
        }
        observable?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe({ }, { })?.apply {
            addDispose(this)
        }
    }

    /**
     * Routes exactly like diggComment, using the oppose calls. The result and any error are
     * likewise ignored.
     */
    override fun opposComment(commentID: String) {
        var observable: Observable<ArrayList<Any>>? = null
        observable = when (tabKey) {
            "circle" -> {
                mModel.opposCircleComment(questioID, commentID)
            }
            "experience" -> {
                mModel.opposExperienceComment(commentID, appType, appID, UserUtils.getUserIDByAppId(appID))

            }
            "course" -> {
                mIMMoodel.opposCourseComment(commentID)
            }
            "sheet" -> {
                when (commentSource) {
                    "sheet" -> mModel.opposSheetComment(commentID, sheetType, sheetID)
                    "textbook_for_customs_clearance" -> mIMMoodel.opposLectureComment(commentID)
                    "textbook_for_customs_my" -> mIMMoodel.opposLectureComment(commentID)
                    "textbook_for_customs_clearance_my" -> mIMMoodel.opposLectureComment(commentID)
                    else -> mModel.opposSheetCommentByQuestion(commentID, sheetType, sheetID)
                }
            }
            else -> {
                mModel.opposComment(userID, appID, appType, tabKey, commentID)
            }
        }
        observable?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({}, {})?.apply {
                    addDispose(this)
                }
    }

    /**
     * The questioID parameter shadows the field, so the id sent is the caller's. On success the
     * collection list is rebuilt from page 1; errors are ignored.
     */
    override fun collComment(commentID: String, questioID: String) {
        mModel.collComment(userID, appID, appType, tabKey, commentID, questioID).subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    refreshCollData()
                }, {})?.apply {
                    addDispose(this)
                }
    }

    /**
     * Shows a wait dialog and loads the question behind the row at position. For the three lecture
     * sources the work is handed to getLectureQuestionInfo and observable stays null. The
     * subscription below is then skipped, and that method hides the dialog instead.
     */
    override fun getQuestionDetail(questioID: String, position: Int) {
        mView.showWaitDialog("")
        var observable: Observable<QuestionDetailBean>? = null
        when (tabKey) {
            "sheet" -> {

                if ("textbook_for_customs_my" == commentSource
                        || "textbook_for_customs_clearance" == commentSource
                        || "textbook_for_customs_clearance_my" == commentSource) {
                    getLectureQuestionInfo(questioID, position)
                } else {
                    observable = mModel.getSheetQuestionDetail(sheetType, questioID, appID, appType)
                }
            }
            else -> {
                observable = mModel.getQuestionDetail(userID, appID, appType, questioID, tabType, tabKey)
            }
        }

        observable?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    if (it != null) {
                        // Only the first question of the reply is kept. A null or empty list
                        // leaves the row unchanged, but the dialog is still hidden.
                        if (!it.list.isNullOrEmpty() && it.list!!.size > 0) {
                            allCommentList[position].data.questionInfo = it.list!![0]
                            allCommentList[position].data.materials_list = it.materials_list
                            mView.refreshAdapter(position, it.list!![0])
                        }
                    }
                    mView.hideDialog()
                }, {
                    mView.hideDialog()
                })?.apply {
                    addDispose(this)
                }
    }

    /**
     * Stores the lecture info on the row, where the lecture branch of goToQuestionDetail reads it,
     * and asks the view to redraw that position.
     */
    private fun getLectureQuestionInfo(lectureID: String, position: Int) {
        mIMMoodel.getLectureInfo(lectureID, appID, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { t ->
                            if (t != null) {
                                allCommentList[position].data.lecture_info = t
                                mView.refreshAdapter(position, t)
                            }
                            mView.hideDialog()
                        }, {
                    mView.hideDialog()
                }).apply {
                    addDispose(this)
                }
    }

    /**
     * On the course tab, navigation is refused with a toast when the course app type differs from
     * the current app type. On the circle and experience tabs it is refused when the presenter's
     * appType differs from the current one. Lecture sources navigate with the row's lecture_info
     * and stop there, doing nothing if that info has not been loaded yet.
     */
    @SuppressLint("CheckResult")
    override fun goToQuestionDetail(position: Int) {
        if ("course" == tabKey) {
            val courseAppType = TiKuOnLineHelper.getCurrentCourseAppType()
            val currentAppType = TiKuOnLineHelper.getCurrentAppType() ?: ""
            if (courseAppType != currentAppType) {
                ToastUtils.showShort(" 亲，不支持细节查看哦~")
                return
            }
        }
        if ("circle" == tabKey || "experience" == tabKey) {
            if (appType != TiKuOnLineHelper.getCurrentAppType()) {
                ToastUtils.showShort(" 亲，不支持细节查看哦~")
                return
            }
        }
        if ("sheet" == tabKey) {
            if ("textbook_for_customs_clearance_my" == commentSource
                    || "textbook_for_customs_clearance" == commentSource
                    || "textbook_for_customs_my" == commentSource) {
                allCommentList[position].data.lecture_info?.let {
                    val postcard = ARouter.getInstance().build("/module_tiku/TiKuWebQuestionDetailsActivity")
                            .withSerializable("textbooksBean", it)
                            .withString("sheet_type", sheetType)
                            .withString("app_id", appID)
                            .withString("app_type", appType)
                    postcard.navigation()
                }
                return
            }
        }

        // Non-lecture rows need questionInfo, and in this class only getQuestionDetail sets it.
        // Without it, or when the conversion returns null, the list stays empty and the method
        // logs and returns.
        val questionList = kotlin.collections.arrayListOf<QuestionBean>()
        var title = ""
        allCommentList[position].data.questionInfo?.let {
            val bean = TransUtils.onlineQuestionBeanToQuestionBean(appType, appID, userID, tabKey, tabType, it)
            bean?.let {
                title = it.chapter_title.orEmpty()
                questionList.add(bean)
            }
        }
        if (questionList.isEmpty()) {
            LogUtils.d("question list is empty ")
            return
        }
        // The shared question list and materials are set before the route is built. A null
        // materials_list is stored as an empty list.
        QuestionConstants.setQuestionList(questionList)
        QuestionConstants.setMaterial(allCommentList[position].data.materials_list ?: arrayListOf())
        //跳转到详情
        ARouterUtils.getDetailRoute(title, appID, appType, 0, sheetID,
                null, tabType, tabKey, "", "review", "default",
                null, sheetType, 0.0, null, 0L, 0L, "", true, false, 0L, false).navigation()

    }

    /**
     * The circle tab sends only the tag id. Other tabs also send the report type from
     * getReportType and the tag name; a null reportBean gives empty strings on that branch. The
     * result is ignored.
     */
    override fun addCommentReport(reportBean: OnLineReportData?, commentID: String) {
        var observable: Observable<Any>? = null
        when (tabKey) {
            "circle" -> {
                observable = mModel.reportCircle(commentID, "", reportBean?.tags_id, "")
            }
            else -> {
                observable = mModel.addCommentReport(userID, appID, appType, tabKey, commentID, getReportType(), reportBean?.tags_id
                        ?: "", reportBean?.tags_name ?: "")
            }
        }
        observable?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe({

        }, {

        })?.apply {
            addDispose(this)
        }
    }

    override fun goToCommentReplyActivity(commentID: String) {
        // Passes UserUtils.getUserID() rather than the appID-specific userID field.
        ARouterUtils.goToCommentReplyActivity(commentID, tabKey, tabType, commentSource, UserUtils.getUserID(), sheetID, sheetType, questioID, appType, appID)
    }

    /**
     * The id parameter is used only by the circle branch. On success the whole list reloads
     * through refreshData, which includes the hot list for the four sources handled there;
     * failures are ignored.
     */
    override fun deleteComment(id: String, commentID: String) {
        var observable: Observable<Any>? = null
        observable = when (tabKey) {
            "circle" -> {
                mModel.deleteCircleComment(id, commentID)
            }
            "experience" -> {
                mModel.deleteExperienceComment(commentID, appType, appID, UserUtils.getUserIDByAppId(appID))
            }
            "course" -> {
                mIMMoodel.deleteComment(commentID)
            }
            "sheet" -> {
                when (commentSource) {
                    "sheet" -> mModel.deleteSheetComment(commentID, sheetID, sheetType)
                    "textbook_for_customs_clearance" -> mIMMoodel.deleteLectureComment(commentID)
                    "textbook_for_customs_my" -> mIMMoodel.deleteLectureComment(commentID)
                    "textbook_for_customs_clearance_my" -> mIMMoodel.deleteLectureComment(commentID)
                    else -> mModel.deleteSheetCommentByQuestion(commentID, sheetType, sheetID)
                }
            }
            else -> {
                mModel.deleteComment(userID, appID, appType, commentID, tabKey)
            }
        }

        observable?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
            refreshData()
        }, {
        })?.apply { addDispose(this) }
    }

    /**
     * An image value that is non-empty and does not start with "http" is treated as a local file.
     * It is uploaded as a multipart body, and the comment is posted with the value the upload
     * returns. An empty value or one starting with "http" is posted as it is. If the upload fails,
     * the comment is not posted and no error is shown.
     */
    override fun addCommentImg(commentContent: String, commentImg: String, commentID: String, toUserId: String, questioID: String) {
        //上传评论图片
        LogUtils.d(TAG, "评论上传图片---add comment $commentImg")
        if (commentImg.isNotEmpty() && !commentImg.startsWith("http")) {
            uploadModel.addCommentImg(FormatUtils.filesToMultipartBody(commentImg))?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
                addComment(commentContent, it, commentID, toUserId, questioID)
            }, {

            })?.apply {
                addDispose(this)
            }
        } else {
            addComment(commentContent, commentImg, commentID, toUserId, questioID)
        }
    }

    /**
     * Same image check as the overload above, but it edits an existing comment. The two overloads
     * differ in parameter count (three versus five) and order, with commentID first here.
     */
    override fun addCommentImg(commentID: String, commentContent: String, commentImg: String) {
        //上传评论图片
        LogUtils.d(TAG, "评论上传图片---edit comment ")
        if (commentImg.isNotEmpty() && !commentImg.startsWith("http")) {
            uploadModel.addCommentImg(FormatUtils.filesToMultipartBody(commentImg))?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
                editComment(commentID, commentContent, it)
            }, {

            })?.apply {
                addDispose(this)
            }
        } else {
            editComment(commentID, commentContent, commentImg)
        }
    }

    /**
     * Always opens the note editor in "add" mode. The item's comment id and content are passed as
     * the note id and text, and a null item gives empty strings. The note type comes from
     * getNoteType.
     */
    @SuppressLint("CheckResult")
    override fun goToWriteNote(item: TempCommentData?) {
        ARouterUtils.goToWriteNoteActivity(item?.question_id ?: "",           //考题ID
                getNoteType(),
                "add",     //编辑:edit  添加:add
                item?.comment_id ?: "",               //笔记ID
                item?.content ?: "",       //笔记内容
                sheetType = sheetType,
                sheetID = sheetID,
                tabKey = tabKey,
                app_type = appType ?: "",
                app_id = appID)
                .navigation()

    }

    /**
     * Builds the hot-list request. The course and lecture calls pass "2" here, and getCommentData
     * passes "1" to the same calls for the newest list. The other-tab "question" branch always
     * asks for page 1, which matches currentPage after refreshData.
     */
    @SuppressLint("CheckResult")
    private fun getHotComment() {
        var observable: Observable<CommentData>? = null
        when (tabKey) {
            "circle" -> {
                observable = mModel.getCircleCommentList("hot", questioID, authorID, lookUserId, programaKey, currentPage, PAGE_SIZE, "")
            }
            "experience" -> {
                observable = mModel.getExperienceCommentList(authorID, questioID, "hot", currentPage, PAGE_SIZE, appType, appID, UserUtils.getUserIDByAppId(appID))
            }
            "course" -> {
                observable = mIMMoodel.getMediaCommentListInfo(questioID, "2", currentPage, PAGE_SIZE)

            }
            "sheet" -> {
                when (commentSource) {
                    "sheet" -> {
                        observable = mModel.getSheetCommentList(sheetID, "hot", currentPage, PAGE_SIZE)
                    }
                    "question_my" -> {
                        observable = mModel.getMySheetCommentListByQuestionID(questioID, "hot", sheetType, sheetID, currentPage, PAGE_SIZE)
                    }
                    "question" -> {
                        observable = mModel.getSheetCommentByQuestionID(questioID, "hot", sheetID, sheetType, currentPage, PAGE_SIZE)
                    }
                    "textbook_for_customs_clearance" -> {
                        observable = mIMMoodel.getQuestionCommentListInfo(questioID, "2", currentPage.toString(), PAGE_SIZE.toString())
                    }
                    "my" -> {
                        observable = mModel.getMySheetCommentList("hot", sheetID, sheetType, currentPage, PAGE_SIZE)
                    }
                }
            }
            else -> {
                when (commentSource) {
                    "question" -> {
                        observable = mModel.getCommentByQuestionID(userID, appID, appType, tabKey, 1, PAGE_SIZE, questioID, "hot")
                    }
                    "question_my" -> {
                        observable = mModel.getMyCommentListByQuestion("hot", tabKey, questioID, currentPage, PAGE_SIZE)
                    }
                }
            }
        }
        // The hot header is added before the request. If the request fails, the list holds only
        // that header and the view gets refreshSuccess without showCommentData.
        allCommentList.add(PinnedHeaderEntity<CommentListItemBean>(CommentListItemBean(), 1, "热门评论"))
        observable?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
            // When the list is null, the hot rows and hotCommentCount are left as they are, but
            // the newest header is still added below.
            it.list?.let { list ->
                //把获取到的热门评论的列表加入
                list.forEach {
                    // Copies the parent id of each tab into question_id, the same way
                    // setCommentData does for newest rows.
                    if ("course" == tabKey) {
                        it.question_id = it.media_id
                    }
                    if ("circle" == tabKey) {
                        it.question_id = it.circle_id
                    }
                    if ("experience" == tabKey) {
                        it.question_id = it.experience_id
                    }
                    if ("sheet" == tabKey) {
                        if ("textbook_for_customs_clearance_my" == commentSource
                                || "textbook_for_customs_clearance" == commentSource
                                || "textbook_for_customs_my" == commentSource) {
                            it.question_id = it.lecture_id
                        }
                    }
                    allCommentList.add(PinnedHeaderEntity<CommentListItemBean>(it, 2, "热门评论"))
                }
                hotCommentCount = list.size
            }
            // The newest header goes after the hot rows, and getCommentData then appends page 1
            // after it. With 2 hot rows, for example, the list reads: hot header, 2 rows, newest
            // header, then the newest rows from index 4.
            allCommentList.add(PinnedHeaderEntity<CommentListItemBean>(CommentListItemBean(), 1, "最新评论"))
            getCommentData()
        }, {
            mView.refreshSuccess()
            LogUtils.d("get hot comment list exception ")
        })?.apply {
            addDispose(this)
        }
    }


    /**
     * Builds the newest-list request for the current page. On the other tabs, a commentSource with
     * no branch here leaves observable null, so no request is sent and the view gets no callback.
     */
    @SuppressLint("CheckResult")
    private fun getCommentData() {
        var observable: Observable<CommentData>? = null
        when (tabKey) {
            "circle" -> {
                observable = mModel.getCircleCommentList("new", questioID, authorID, lookUserId, programaKey, currentPage, PAGE_SIZE, "")
            }
            "experience" -> {
                when (commentSource) {
                    "my" -> observable = mModel.getMyExperienceCommentList(userID, lookUserId, currentPage, PAGE_SIZE, appType, appID)
                    else -> observable = mModel.getExperienceCommentList(authorID, questioID, "new", currentPage, PAGE_SIZE, appType, appID, UserUtils.getUserIDByAppId(appID))
                }
            }
            "course" -> {
                observable = mIMMoodel.getMediaCommentListInfo(questioID, "1", currentPage, PAGE_SIZE)
            }
            "sheet" -> {
                when (commentSource) {
                    "question" -> {
                        observable = mModel.getSheetCommentByQuestionID(questioID, "new", sheetID, sheetType, currentPage, PAGE_SIZE)
                    }
                    "question_my" -> {
                        observable = mModel.getMySheetCommentListByQuestionID(questioID, "new", sheetType, sheetID, currentPage, PAGE_SIZE)
                    }
                    "textbook_for_customs_clearance" -> {
                        observable = mIMMoodel.getQuestionCommentListInfo(questioID, "1", currentPage.toString(), PAGE_SIZE.toString())
                    }
                    "my" -> {
                        LogUtils.d(TAG, "题单的类型------》最新评论 --》" + sheetType)
                        observable = mModel.getMySheetCommentList("new", sheetID, sheetType, currentPage, PAGE_SIZE)
                    }
                    "textbook_for_customs_clearance_my", "textbook_for_customs_my" -> {
                        // The lecture "my" call sends UserUtils.getUserID() rather than the userID
                        // field.
                        observable = mIMMoodel.getMyLectureComment(questioID, UserUtils.getUserID(), "1", currentPage.toString(), PAGE_SIZE.toString())
                    }
                    else -> {
                        observable = mModel.getSheetCommentList(sheetID, "new", currentPage, PAGE_SIZE)
                    }
                }
            }
            else -> {
                when (commentSource) {
                    "question" -> {
                        observable = mModel.getCommentByQuestionID(userID, appID, appType, tabKey, currentPage, PAGE_SIZE, questioID, "new")
                    }
                    "collection" -> {
                        observable = mModel.getCollCommentList(tabKey, currentPage, PAGE_SIZE)
                    }
                    "question_my" -> {
                        observable = mModel.getMyCommentListByQuestion("new", tabKey, questioID, currentPage, PAGE_SIZE)
                    }
                    "my" -> {
                        observable = mModel.getHomeComment(userID, appID, appType, tabKey, currentPage, PAGE_SIZE, "", lookUserId)
                    }
                }
            }
        }
        observable?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
            // Runs on every successful page. For a "question" source on the other tabs this also
            // restarts the collection list each time, including on load-more pages.
            setSegmentTabData()
            // A null list leaves noMoreData and the rows unchanged. Otherwise a page of 20 rows
            // keeps load-more open, and a page of 7 rows ends it.
            it.list?.let { mList ->
                noMoreData = mList.size < PAGE_SIZE
                setCommentData(mList)
            }
            // The page number decides which completion callback the view gets.
            if (currentPage == 1) {
                mView.refreshSuccess()
            } else {
                mView.loadMoreSuccess()
            }
            if (scrollToNew) {
                mView.recycleViewsmoothScrollToPosition(1)
            }
        }, {
            if (currentPage == 1) {
                mView.refreshSuccess()
            } else {
                // On a failed later page, the page number is rolled back here.
                currentPage--
                mView.loadMoreSuccess()
            }
        })?.apply {
            addDispose(this)
        }
    }


    /**
     * Gives every row its parent id in question_id, whatever the tab. For example, a circle row
     * with circle_id "c1" gets question_id "c1", and on the sheet tab the three lecture sources
     * copy lecture_id.
     */
    private fun setCommentData(mList: MutableList<CommentListItemBean>) {
        tempCommentList.clear()
        mList.forEach { item ->

            if ("course" == tabKey) {
                item.question_id = item.media_id
            }
            if ("circle" == tabKey) {
                item.question_id = item.circle_id
            }
            if ("experience" == tabKey) {
                item.question_id = item.experience_id
            }
            if ("sheet" == tabKey) {
                if ("textbook_for_customs_my" == commentSource
                        || "textbook_for_customs_clearance" == commentSource
                        || "textbook_for_customs_clearance_my" == commentSource) {
                    item.question_id = item.lecture_id
                }
            }
            // On a refresh, rows join allCommentList behind any hot rows and headers already
            // placed there. On later pages they go to tempCommentList, which the view appends to
            // its adapter's list; that list is allCommentList itself, so positions for rows added
            // by load-more are held in it too.
            if (currentPage == 1) {         //如果是刷新
                allCommentList.add(PinnedHeaderEntity<CommentListItemBean>(item, 2, "最新评论"))
            } else {
                tempCommentList.add(PinnedHeaderEntity<CommentListItemBean>(item, 2, "最新评论"))
            }
        }
        // Page 1 passes the whole allCommentList, including any hot part, to the view. Later pages
        // pass only the new rows.
        if (currentPage == 1) {
            mView.showCommentData(allCommentList)
        } else {
            mView.addCommentData(tempCommentList)
        }
    }


    /**
     * Checks tabKey first, and each of the four tab branches returns. Only the other tabs reach
     * the commentSource switch below. The collection list is hidden in every branch except the
     * final else, which leaves the view untouched.
     */
    override fun initTitleLayout() {
        when (tabKey) {
            "circle" -> {
                mView.hideTitleLayout()
                mView.hideBottomLayout()
                mView.setGoneCollRecycleView(true)
                return
            }
            "experience" -> {
                mView.hideTitleLayout()
                mView.hideBottomLayout()
                mView.setGoneCollRecycleView(true)
                return
            }
            "course" -> {
                when (commentSource) {
                    "question" -> {
                        mView.hideTitleLayout()
                        mView.setGoneCollRecycleView(true)
                        return
                    }
                    else -> {
                        mView.hideTitleLayout()
                        mView.hideBottomLayout()
                        mView.setGoneCollRecycleView(true)
                        return
                    }
                }
            }
            "sheet" -> {
                when (commentSource) {
                    "my", "textbook_for_customs_my" -> {
                        mView.setGoneCollRecycleView(true)
                        mView.hideBottomLayout()
                        mView.setTitle("我的评论")
                        return
                    }
                    else -> {
                        mView.setGoneCollRecycleView(true)
                        mView.setTitle("评论")
                        return
                    }
                }
            }
        }
        // On the other tabs, the bottom layout stays visible for "course", "question",
        // "question_my" and "sheet". Only "sheet" also calls setGoneRecycleView(false).
        when (commentSource) {
            "collection" -> {
                mView.hideTitleLayout()
                mView.hideBottomLayout()
                mView.setGoneCollRecycleView(true)
                return
            }
            "my" -> {
                mView.hideTitleLayout()
                mView.hideBottomLayout()
                mView.setGoneCollRecycleView(true)
                return
            }
            "course" -> {
                mView.hideTitleLayout()
                mView.setGoneCollRecycleView(true)
                return
            }
            "question" -> {
                mView.setGoneCollRecycleView(true)
                mView.setTitle("评论")
                return
            }
            "question_my" -> {
                mView.setGoneCollRecycleView(true)
                mView.setTitle("我的评论")
                return
            }
            "sheet" -> {
                mView.setGoneCollRecycleView(true)
                mView.setGoneRecycleView(false)
                return
            }
            else -> {
                return
            }
        }
    }

    /**
     * Maps tabType to a note type: "2" gives "4", "3" gives "6", and anything else gives "2".
     */
    private fun getNoteType(): String {
        return when (tabType) {
            "2" -> "4"
            "3" -> "6"
            else -> "2"
        }
    }

    /**
     * Maps tabType to a report type. For example, "102" gives "6". "100" gives "8" when
     * commentSource is "sheet" and "7" otherwise, and an unlisted tabType gives "1".
     */
    private fun getReportType(): String {
        when (tabType) {
            "2" -> return "5"
            "3" -> return "9"
            "101" -> {
                return "2"
            }
            "102" -> {
                return "6"
            }
            "103" -> {
                return "3"
            }
            "100" -> {
                if (commentSource == "sheet") {
                    return "8"
                } else {
                    return "7"
                }
            }
            else -> return "1"
        }
    }

    /**
     * Filled asynchronously by getReportList_2 and stays empty until the reply arrives. A null
     * reply object keeps the previous list, and a null list inside a reply becomes an empty list.
     */
    var reportList: ArrayList<OnLineReportData> = arrayListOf()

    @SuppressLint("CheckResult")
    private fun getReportList_2() {
        // Errors are ignored, so a failed request leaves reportList empty or as it was.
        mModel.getReportList(userID, appID, appType, tabKey)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
            if (it != null) {
                reportList = it.list ?: arrayListOf()
            }
        }, {})?.apply {
            addDispose(this)
        }
    }

    /**
     * Starts true like noMoreData, so collection load-more does nothing until a page has arrived.
     */
    private var collNoMoreData = true
    private var collCurrentPage = 1

    /**
     * Fetches collected comments with the "coll" order and appends them after the header row.
     * Unlike the newest list, the whole collCommentList is passed to the view on every page. On
     * failure a later page number is rolled back.
     */
    private fun getCollCommentList() {
        mModel.getCommentByQuestionID(userID, appID, appType, tabKey, collCurrentPage, PAGE_SIZE, questioID, "coll").subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
            mView.setVisibleTab(isHaveNewAndHot)
            it.list?.let { list ->
                collNoMoreData = list.size < PAGE_SIZE
                list.forEach { comment ->
                    collCommentList.add(PinnedHeaderEntity<CommentListItemBean>(comment, 2, "收藏评论"))
                }
            }
            mView.showCollCommentdata(collCommentList)
            if (collCurrentPage == 1) {
                mView.refreshSuccess()
            } else {
                mView.loadMoreSuccess()
            }
            mView.hideDialog()
        }, {
            mView.hideDialog()
            if (collCurrentPage == 1) {
                mView.refreshSuccess()
            } else {
                collCurrentPage--
                mView.loadMoreSuccess()
            }
        })?.apply {
            addDispose(this)
        }
    }

    /**
     * The course and sheet tabs always show the two tabs. Other tabs add a third collection tab,
     * which is made visible only for the "question" source; that source also triggers a collection
     * reload.
     */
    private fun setSegmentTabData() {
        when (tabKey) {
            "course" -> {
                val array = arrayOf("热门", "最新")
                mView.setVisibleTab(true)
                mView.showTab(array)
                return
            }
            "sheet" -> {
                val array = arrayOf("热门", "最新")
                mView.setVisibleTab(true)
                mView.showTab(array)
                return
            }
            else -> {
                val array = arrayOf("热门", "最新", "收藏")
                mView.setVisibleTab(("question" == commentSource))
                if ("question" == commentSource) {
                    refreshCollData()
                }
                mView.showTab(array)
            }
        }
    }

    /**
     * realQuestionId uses the presenter's questioID and falls back to the parameter only when the
     * field is empty.
     */
    @SuppressLint("CheckResult")
    private fun addComment(commentContent: String, commentImg: String, commentID: String, toUserID: String, questioID: String) {
        var observable: Observable<Any>? = null
        val realQuestionId = if (this.questioID.isEmpty()) questioID else this.questioID
        when (tabKey) {
            "circle" -> {
                observable = mModel.addCircleComment(realQuestionId, commentID, commentContent, toUserID, commentImg, appType, appID)
            }
            "experience" -> {
                observable = mModel.addExperienceComment(realQuestionId, commentID, commentImg, toUserID, commentContent, appType, appID, UserUtils.getUserIDByAppId(appID))
            }
            "course" -> {
                // On the course tab, an empty commentID creates a top-level comment, and a
                // non-empty one replies to that comment.
                observable = if (commentID.isEmpty()) mIMMoodel.addComment(realQuestionId, "2", commentContent, "", "", "", commentImg, "2", toUserID) else mIMMoodel.replyComment(realQuestionId, commentContent, commentID, commentImg, "", "", "", toUserID)
            }
            "sheet" -> {
                when (commentSource) {
                    "sheet" -> {
                        observable = mModel.addSheetComment(commentID, commentContent, commentImg, sheetID, sheetType, toUserID)
                    }
                    "textbook_for_customs_clearance", "textbook_for_customs_my", "textbook_for_customs_clearance_my" -> {
                        observable = mIMMoodel.addNewLectureComment(realQuestionId, commentID, toUserID, commentContent, commentImg, "", "", commentImg, userID)
                    }
                    else -> {
                        observable = mModel.addSheetCommentByQuestion(commentID, realQuestionId, commentContent, commentImg, sheetID, sheetType, toUserID)
                    }
                }
            }
            else -> {
                observable = mModel.addComment(userID, appID, appType, realQuestionId, commentContent, commentImg, tabKey, commentID, toUserID)
            }
        }
        observable?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
            // A reply parsed by Gson into a LinkedTreeMap is checked for a "code" equal to the
            // string "200". Any other code shows the reply's "message" as a toast and skips the
            // refresh. A reply that is not a map counts as success.
            if (it is LinkedTreeMap<*, *>) {
                if (it["code"] != "200") {
                    var msg: String = it["message"] as String
                    ToastUtils.showShort(msg)
                    return@subscribe
                }
            }
            // A successful post sets scrollToNew so the refreshed list scrolls to the newest
            // comments, and other screens are told via the event to refresh their comment state
            // (a sheet's pages, under their own event).
            scrollToNew = true
            EventBus.getDefault().post("refresh_comment_state")
            if (tabKey == "sheet") EventBus.getDefault().post("sheet_question_add_comment_success")
            refreshData()
        }, {
            // A transport error clears scrollToNew and shows the message built by
            // WebManager.setThrowable.
            scrollToNew = false
            ToastUtils.showShort(WebManager.setThrowable(it))
        })?.apply {
            addDispose(this)
        }
    }

    /**
     * Routes like addComment, using the edit calls. Success reloads the list through refreshData
     * without setting scrollToNew. A non-"200" code shows a toast, and transport errors are
     * ignored.
     */
    @SuppressLint("CheckResult")
    private fun editComment(commentID: String, commentContent: String, commentImg: String) {
        var observable: Observable<Any>? = null
        when (tabKey) {
            "circle" -> {
                observable = mModel.editCircleComment(questioID, commentID, commentContent, commentImg)
            }
            "experience" -> {
                observable = mModel.editExperienceComment(commentID, commentImg, commentContent, appType, appID, UserUtils.getUserIDByAppId(appID))
            }
            "course" -> {
                observable = mIMMoodel.editComment(commentContent, commentID, commentImg)
            }
            "sheet" -> {
                when (commentSource) {
                    "sheet" -> {
                        observable = mModel.editSheetComment(commentID, commentContent, commentImg, sheetID, sheetType)
                    }
                    "textbook_for_customs_clearance" -> {
                        observable = mIMMoodel.editLectureComment(commentID, commentContent, commentImg)
                    }
                    "textbook_for_customs_my" -> {
                        observable = mIMMoodel.editLectureComment(commentID, commentContent, commentImg)
                    }
                    "textbook_for_customs_clearance_my" -> {
                        observable = mIMMoodel.editLectureComment(commentID, commentContent, commentImg)
                    }
                    else -> {
                        observable = mModel.editSheetQuestionComment(commentID, commentContent, commentImg, sheetID, sheetType)
                    }
                }
            }
            else -> {
                observable = mModel.editComment(userID, appID, appType, commentID, commentContent, commentImg, tabKey)
            }
        }
        observable?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
            if (it is LinkedTreeMap<*, *>) {
                if (it["code"] != "200") {
                    val msg: String = it["message"] as String
                    ToastUtils.showShort(msg)
                    return@subscribe
                }
            }
            refreshData()
        }, {

        })?.apply {
            addDispose(this)
        }
    }

    /**
     * The note entry is hidden for the circle, experience and course tabs and for the sheet tab
     * with the "sheet" source. It is also hidden for the three lecture sources on any tab, and
     * shown everywhere else.
     */
    fun setIsShowNote() {
        if ("circle" == tabKey
                || "experience" == tabKey
                || "course" == tabKey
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
