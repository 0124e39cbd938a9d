/*
 * Runs a paged list of notes for one screen, with the filters read from the view's intent. Rows
 * are fetched from one of three sources chosen by tabKey: sheet notes, course notes, or question
 * notes ordered by time or by chapter. The loaded rows build up in mList. refresh has to run
 * first, because it fills appID, appType, userID and chapterID, which every later request uses,
 * and then reloads page 1. The item actions find their row by its position in mList, so positions
 * must match the list last passed to showNoteData. Delete and update both finish by calling
 * refresh, which reloads from page 1.
 */
package com.lorlezo.module_tiku_online.presenter

import android.annotation.SuppressLint

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.bean.linetiku.QuestionDetailBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.NoteListContract

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class NoteListPresenter : BasePresenter<NoteListContract.View>(), NoteListContract.Presenter {
    private val mModel = AllModelSingleton.getIiKuLineModel()
    private val imModel = AllModelSingleton.getIMModel()

    /*笔记类型，默认default按章节，by_time为按时间排序*/
    private var noteType = "default"
    /**
     * Picks the data source: "sheet", "course", or any other value for question notes. Methods
     * that take their own tabKey fall back to this one when theirs is empty.
     */
    var tabKey = ""
    var tabType = ""
    private var userID: String = ""
    private var appType: String = ""
    private var appID: String = ""

    private var chapterID: String = ""
    private val PAGE_SIZE = 20
    private var page = 1

    /**
     * Recomputed after each successful page; loadMore checks it before raising page.
     */
    private var hasMoreData = true

    private var showRightTitle = false

    /**
     * Keeps every page loaded so far; only refresh clears it.
     */
    private var mList= ArrayList<NoteListBean>()

    private var sheetTypeId = ""

    private var isMy = "1"

    var sheetCategory = ""

    override fun refresh() {
        mView?.getIntent()?.apply {
            // Each extra replaces the field only when it is present, so a missing extra keeps the
            // value from the previous refresh.
            noteType = getStringExtra("note_type") ?: noteType
            tabKey = getStringExtra("tab_key") ?: tabKey
            tabType = getStringExtra("tab_type") ?: tabType

            chapterID = getStringExtra("chapter_id") ?: chapterID
            sheetTypeId = getStringExtra("sheet_type") ?: sheetTypeId
            isMy = getStringExtra("is_my") ?: isMy
            // Unlike the string extras above, this one falls back to false when the extra is
            // absent.
            showRightTitle = getBooleanExtra("show_right_icon",false)
            getStringExtra("sheet_category")?.let { sheetCategory = it }
        }
        appID = mView?.getIntent()?.getStringExtra("app_id")?.detailAppId() ?: ""
        appType = mView?.getIntent()?.getStringExtra("app_type")?.detailAppType() ?: ""

        userID = UserUtils.Static.getUserIDByAppId(appID)
        // Search is shown only for the chapter order and only when tabType is not "100".
        mView?.setSearchVisibility(noteType != "by_time"&&"100"!=tabType)
        // Clearing here stops page 1 from being appended after stale rows, since getNoteList
        // always uses addAll.
        mList.clear()
        page = 1
        getNoteList(page)
        if("by_time" == noteType){
            mView?.setRightTitle()
        }
    }

    /**
     * page is raised before the request is made. A failed request sets page back, so the next
     * loadMore asks for the same page again.
     */
    override fun loadMore() {
        if(hasMoreData){
            page++
            getNoteList(page)
        }else{
            mView?.finishLoadMoreWithNoData()
        }
    }

    @SuppressLint("CheckResult")
    override fun getQuestionDetail(
        type: String,
        questionId: String,
        position: Int,
        tabKey: String,
        item: NoteListBean
    ) {
        // The dialog is shown before the course branch, which returns early, so
        // goToCoursePlayActivity is what hides it on that path.
        mView?.showWaitDialog("")
        //课程直接跳转到播放界面
        if("course"==this.tabKey){
            goToCoursePlayActivity(questionId,item)
            return
        }
        var observable: Observable<QuestionDetailBean>? = null
        if ("sheet" != this.tabKey) {
            // A non-empty tabKey argument wins; otherwise the presenter's own tabKey is sent.
            observable = mModel.getQuestionDetail(userID, appID, appType, questionId, type,if(tabKey.isEmpty()) this.tabKey else tabKey)
        }else {
            observable = mModel.getSheetQuestionDetail(sheetTypeId, questionId,appID, appType)
        }
        observable?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(Consumer { questionDetailBean: QuestionDetailBean? ->
                if(questionDetailBean!=null&&!questionDetailBean.list.isNullOrEmpty()){
                    if (questionDetailBean.list!!.size > 0) {
                        // Only the first returned question is kept, and it is stored on the row so
                        // goToQuestionDetail can build from it later.
                        mList.get(position).questionInfo = questionDetailBean.list!!.get(0)
                        mList.get(position).materials_list = questionDetailBean.materials_list
                        mView?.refreshAdapter(position,questionDetailBean.list!!.get(0))
                    }
                }
                mView?.hideDialog()
            }, Consumer { throwable: Throwable ->
                mView?.hideDialog()
            })
    }


    override fun deleteNote(noteID: String) {
        mView?.showWaitDialog("")
        var observable: Observable<ArrayList<Any>>? = null

        // Uses the same tabKey routing as getNoteList, so a note is deleted through the source it
        // was loaded from.
        when (tabKey) {
            "sheet" -> observable = mModel.deleteSheetNote(chapterID, sheetTypeId, noteID, appID, appType)
            "course" -> observable = imModel.clearCourseNote(noteID,"1")
            else -> observable = mModel.deleteNote(userID,appID,appType,tabKey,noteID)
        }
        observable?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(Consumer { objectList: ArrayList<Any>? ->
                mView?.hideDialog()
                // The list is reloaded from page 1 rather than just dropping the row, and the
                // EventBus string lets other subscribers update their own note lists.
                refresh()
                EventBus.getDefault().post("update_note_list")
                ToastUtils.showShort("删除成功")
            }, Consumer { throwable: Throwable? ->
                mView?.hideDialog()
                ToastUtils.showShort("删除失败")
            })
            ?.let { addDispose(it) }
    }


    /**
     * Shows no wait dialog. The appId argument is used only in the course branch; the other
     * branches use the appID field.
     */
    override fun updateNote(noteContent: String, noteID: String, commentID: String,questionID:String,type:String,appId:String) {
        var observable: Observable<ArrayList<Any>>? = null

        when (tabKey) {
            "sheet" -> observable = mModel.updateSheetNote(chapterID, sheetTypeId, noteID, noteContent, appID, appType)
            "course" -> observable = imModel.addOrEditCourseNoteContent("1",questionID,noteID,noteContent, UserUtils.Static.getUserIDByAppId(appId), appId)
            else -> observable = mModel.updateNote(userID,appID,appType,tabKey,noteContent,commentID,questionID,type,noteID)
        }
        observable?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(Consumer { objectList: ArrayList<Any>? ->
                refresh()
            }, Consumer { throwable: Throwable? ->
                ToastUtils.showShort("修改失败")
            })
            ?.let { addDispose(it) }
    }

    override fun goToQuestionDetail(position: Int,tabKey:String) {

        val questionList = ArrayList<QuestionBean>()
        var title = ""
            // questionInfo is set only after getQuestionDetail succeeds for this row; while it is
            // null, the list stays empty and the method returns below.
            var questionDetail=mList.get(position).questionInfo
        if(null!= questionDetail){
            questionDetail.let {
                  TransUtils.onlineQuestionBeanToQuestionBean(appType,appID,userID,if(tabKey.isEmpty()) this.tabKey else tabKey,tabType, it)?.let {
                          questionData->
                      title = questionData.chapter_title
                      questionList.add(questionData)
                  }
            }
        }


        if(questionList.isEmpty()){
            return
        }
        // The question and its materials are stored in QuestionConstants before navigating, for
        // the detail route to pick up.
        QuestionConstants.setQuestionList(questionList)
        QuestionConstants.setMaterial(mList.get(position).materials_list?: ArrayList())

        // When this presenter's tabKey is "sheet", that value is always sent. Otherwise the
        // argument is used, or this tabKey if the argument is empty. The sheet categories
        // "exam_default" and "exam_gufen" select "review" mode.
        ARouterUtils.getDetailRoute(
            title,
            appID,
            appType,
            0,
            chapterID,
            "",
            tabType,
            if ("sheet" == this.tabKey) this.tabKey else tabKey.emptyWithDefault(this.tabKey),
            "",
            if (sheetCategory == "exam_default" || sheetCategory == "exam_gufen") "review" else "default",
            "default",
            sheetCategory,
            sheetTypeId,
            0.0,
            null,
            0L,
            0L,
            "",
            true,
            false,
            0L,
            false
        )
            .navigation()


    }

    private fun getNoteList(currentPage:Int) {
        var observable: Observable<ArrayList<NoteListBean>>?=null
        // If noteType is neither "by_time" nor "default", observable stays null and no request is
        // made.
        when (tabKey) {
            "sheet" -> observable = mModel.getSheetNoteList(chapterID, sheetTypeId, currentPage, PAGE_SIZE, appID, appType)
            "course" -> observable = imModel.getCourseNoteList(isMy, chapterID,mView?.getKeyWords() ?: "")
            else -> {
                //按时间排序
                when(noteType){
                    "by_time"->{
                        observable = mModel.getNoteListByTime(userID,appID,appType,mView?.getKeyWords() ?: "",currentPage,PAGE_SIZE)
                    }
                    //按章节排序
                    "default"->{
                        observable =  mModel.getNoteListByChapter(userID,appID,appType,chapterID,tabKey,currentPage,PAGE_SIZE,mView?.getKeyWords() ?: "")
                    }
                }
            }
        }

        mView?.showWaitDialog("")
        observable?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(Consumer { noteListBeans: ArrayList<NoteListBean> ->

                hasMoreData = "course" != tabKey && noteListBeans.size>=PAGE_SIZE

                // Reads the page field, not currentPage, to choose which indicator to finish.
                if(page == 1){
                    mView?.refreshSuccess()
                }else{
                    mView?.loadMoreSuccess()
                }
                // Course rows copy vod_id into question_id and ctime into cdate, so the shared
                // list code reads the same fields for every source.
                if("course"==tabKey){
                    for (bean in noteListBeans){
                        bean.question_id = bean.vod_id
                        bean.cdate = bean.ctime
                    }
                }
                mList.addAll(noteListBeans)
                mView?.showNoteData(mList)
                mView?.hideDialog()

            }, Consumer { throwable: Throwable? ->
                if(currentPage == 1){
                    mView?.refreshSuccess()
                }else{
                    page = currentPage - 1
                    mView?.loadMoreSuccess()
                }
                mView?.hideDialog()
            })
    }

    /**
     * Looks up the video by id and opens the course player, passing the returned bean as JSON; the
     * dialog is hidden whether the lookup succeeds or fails.
     */
    private fun goToCoursePlayActivity(videoID: String, item: NoteListBean){
        val disposable = imModel.getgetVodInfoById(videoID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean ->
                ARouter.getInstance().build("/course/NetVideoPlayActivity")
                    .withBoolean("isComment", true)
                    .withString("app_id", bean.app_id)
                    .withString("app_type", bean.app_type)
                    .withString("videoDetails", Gson().toJson(bean))
                    .withString("cate_name", bean.cate_name)
                    .navigation()
                mView?.hideDialog()
            }, { mView?.hideDialog() })
        addDispose(disposable)
    }
}
