/*
 * Loads, pages, edits and deletes the notes of one question for the note list view, picking the
 * backend request by tabKey: "sheet" uses the sheet note calls of mModel, "course" uses the course
 * note calls of imModel, and any other key uses the general note calls. refresh reads the request
 * parameters from the view's intent into fields that every later call depends on, so it has to run
 * before the others. Loaded notes build up in mList, which the view shows and goToWriteNote
 * indexes by position. A successful delete or update calls refresh, which rebuilds the list from
 * page 1.
 */
package com.lorlezo.module_tiku_online.presenter

import android.app.Activity
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.QuestionNoteListContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class QuestionNoteListPresenter : BasePresenter<QuestionNoteListContract.View>(), QuestionNoteListContract.Presenter {
    private val mModel = AllModelSingleton.getIiKuLineModel()
    private val imModel = AllModelSingleton.getIMModel()
    /**
     * Page numbers start at 1. Only the sheet request sends the page, and refresh puts it back to
     * 1.
     */
    var currentPage = 1
    override fun refresh() {
        // With no intent, the fields keep their earlier values. Any missing extra becomes an empty
        // string.
        mView.getIntent()?.let {
            questionID = it.getStringExtra("question_id") ?: ""
            noteType = it.getStringExtra("note_type") ?: ""
            commentID = it.getStringExtra("comment_id") ?: ""
            commentContent = it.getStringExtra("comment_content") ?: ""
            sheetID = it.getStringExtra("sheet_id") ?: ""
            sheetTypeId = it.getStringExtra("sheet_type") ?: ""
            tabKey = it.getStringExtra("tab_key") ?: ""
            isMy = it.getStringExtra("is_my") ?: ""
            appType = it.getStringExtra("app_type") ?: ""
            appID = it.getStringExtra("app_id") ?: ""
        }
        currentPage = 1
        // getNoteList always appends to mList, so the list is cleared first to stop page 1 from
        // piling onto old notes.
        mList.clear()
        getNoteList()
    }

    private var commentID = ""
    private var commentContent = ""

    private var mList = ArrayList<NoteListBean>()

    /**
     * Sent as the page size for sheet requests, and compared with the returned count to set
     * noMoreData.
     */
    var PAGE_SIZE = 20
    private var sheetTypeId = ""
    private var tabKey = ""
    private var sheetID = ""
    private var isMy = ""
    private var appType = ""
    private var appID = ""
    var questionID: String = ""
    var noteType: String = ""
    var noMoreData: Boolean = false
    override fun loadMoreData() {
        // Once the last load set noMoreData, the view is told that loading finished and no request
        // is made.
        if (noMoreData) {
            mView.loadMoreSuccess()
        } else {
            // The page is advanced before the request, so the success path takes the load-more
            // branch instead of the refresh branch.
            currentPage++
            getNoteList()
        }
    }

    override fun deleteNote(noteID: String) {
        // The wait dialog is hidden in both the success and the failure callback.
        mView.showWaitDialog("")
        var observable = when (tabKey) {
            "sheet" -> {
                mModel.deleteSheetNote(sheetID, sheetTypeId, noteID, appID, appType)
            }
            "course" -> {
                imModel.clearCourseNote(noteID, "1")
            }
            else -> {
                // General deletes take the user id for appID. updateNote instead uses the current
                // app id from TiKuOnLineHelper and the plain user id.
                mModel.deleteNote(UserUtils.getUserIDByAppId(appID), appID, appType, tabKey, noteID)
            }
        }
        addDispose(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    mView.hideDialog()
                    // refresh reloads from page 1. The posted string tells any EventBus subscriber
                    // of String events that the notes changed.
                    refresh()
                    EventBus.getDefault().post("update_note_list")
                    ToastUtils.showShort("删除成功")
                }, Consumer {
                    mView.hideDialog()
                    ToastUtils.showShort("删除失败")
                }))
    }


    /**
     * Only the general branch uses the commentID and type arguments, and it sends this.questionID
     * from the intent. The course branch sends the questionID argument instead. A success reloads
     * the list, and failures go to UpdateNoteErrorConsumer.
     */
    override fun updateNote(noteContent: String, noteID: String, commentID: String, questionID: String, type: String) {
        val observable =
                when (tabKey) {
                    "sheet" -> {
                        mModel.updateSheetNote(sheetID, sheetTypeId, noteID, noteContent, appID, appType)
                    }
                    "course" -> {
                        imModel.addOrEditCourseNoteContent("1", questionID, noteID, noteContent)
                    }
                    else -> {
                        mModel.updateNote(UserUtils.getUserID(), TiKuOnLineHelper.getCurrentAppId() ?: "", TiKuOnLineHelper.getCurrentAppType()
                                ?: "",
                                tabKey, noteContent, commentID, this.questionID, type, noteID)
                    }
                }
        observable?.let {
            addDispose(it.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        refresh()
                    }, UpdateNoteErrorConsumer))
        }
    }

    /**
     * Each successful response is added to mList, and the view then gets the whole list built up
     * so far.
     */
    private fun getNoteList() {
        val observable =
                when (tabKey) {
                    "sheet" -> {
                        mModel.getSheetQuestionNoteList(sheetID, sheetTypeId, questionID, currentPage, PAGE_SIZE)
                    }
                    "course" -> {
                        imModel.getCourseNoteList(isMy, questionID, "")
                    }
                    else -> {
                        mModel.getNoteListByQuestionID(UserUtils.getUserIDByAppId(appID
                                ?: ""), appID
                                ?: "", appType
                                ?: "", tabKey, questionID, noteType)
                    }
                }
        observable?.let {
            addDispose(it.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        // A page shorter than the page size means no more data; with 20 per page,
                        // 13 items ends paging. Only the sheet list request takes a page; the others
                        // return everything in one response, so they never load more.
                        noMoreData = tabKey != "sheet" || it.size < PAGE_SIZE
                        // Page 1 comes from refresh, so the view ends its refresh state and shows
                        // the bottom layout only when notes came back. Later pages end load-more
                        // and keep it shown.
                        if (currentPage == 1) {
                            mView.refreshSuccess()
                            mView.setBottomLayoutVisible(it != null && it.isNotEmpty())
                        } else {
                            mView.loadMoreSuccess()
                            mView.setBottomLayoutVisible(true)
                        }
                        // course notes carry their video id and time in other fields
                        it.forEach { note ->
                            if ("course" == tabKey) {
                                note.question_id = note.vod_id
                                note.cdate = note.ctime
                            }
                        }
                        mList.addAll(it)
                        // The whole accumulated list is passed, not only the page just loaded.
                        mView.showNoteList(mList)
                    }, NoteListLoadErrorConsumer))
        }
    }

    /**
     * A position of 0 or more edits that note in mList, passing its comment, content and id. A
     * negative position opens the writer with the comment taken from the intent instead. Both
     * navigate for a result with request code 200.
     */
    override fun goToWriteNote(noteMode: String, position: Int, activity: Activity) {
        if (position >= 0) {
            ARouterUtils.goToWriteNoteActivity(questionID, noteType, noteMode, mList[position].comment_id
                    ?: "", mList[position].comment_content ?: "", mList[position].content
                    ?: "", mList[position].id ?: "", sheetTypeId, sheetID, tabKey, appType
                    ?: "", appID ?: "").navigation(activity, 200)
        } else {
            ARouterUtils.goToWriteNoteActivity(questionID, noteType, noteMode, commentID, commentContent, sheetType = sheetTypeId, sheetID = sheetID, tabKey = tabKey, app_type = appType
                    ?: "", app_id = appID
                    ?: "").navigation(activity, 200)
        }
    }
}
