/*
 * Adds or edits a note attached to a question, choosing a different backend call for answer
 * sheets, courses and the default case. refresh copies every setting from the launching intent
 * into private fields and pre-fills the editor with any existing note text. updateNote rejects
 * empty input, then routes by noteMode to addNote or editNote, which in turn pick a call by
 * tabKey. Success closes the view in both paths; on failure addNote only logs, while editNote
 * shows a toast.
 */
package com.lorlezo.module_tiku_online.presenter

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.WriteNoteContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 编写笔记
 */
class WriteNotePresenter : BasePresenter<WriteNoteContract.View>(), WriteNoteContract.Presenter {


    private var mModel: TiKuLineModel = AllModelSingleton.iiKuLineModel
    private val imModel: IMModel = AllModelSingleton.getIMModel()
    private var questionID = ""
    private var noteType = ""
    /**
     * Starts as "add", but refresh replaces it with the intent value, or with an empty string when
     * the intent has no note_mode extra.
     */
    private var noteMode = "add"
    private var commentID = ""
    private var noteID = ""
    private var noteContent = ""
    private var sheetTypeId = ""
    private var sheetId = ""
    private var tabKey = ""
    private var appType = ""
    private var appID = ""

    /**
     * If getIntent returns null, every field keeps its initial value and the editor stays empty.
     */
    override fun refresh() {
        mView.getIntent()?.let {
            questionID = it.getStringExtra("question_id") ?: ""
            noteType = it.getStringExtra("note_type") ?: ""
            noteMode = it.getStringExtra("note_mode") ?: ""
            commentID = it.getStringExtra("comment_id") ?: ""
            noteID = it.getStringExtra("note_id") ?: ""
            noteContent = it.getStringExtra("note_content") ?: ""
            sheetTypeId = it.getStringExtra("sheet_type") ?: ""
            sheetId = it.getStringExtra("sheet_id") ?: ""
            tabKey = it.getStringExtra("tab_key") ?: ""
            appType = it.getStringExtra("app_type") ?: ""
            appID = it.getStringExtra("app_id") ?: ""
        }
        if (noteContent.isNotEmpty()) {
            mView.setNoteContent(noteContent)
        }
    }

    /**
     * Input is checked before the mode, so empty text is rejected even in a mode that would do
     * nothing; a noteMode other than "add" or "update" falls through with no request sent.
     */
    override fun updateNote() {
        if(mView.getNoteContent().isEmpty()){
            ToastUtils.showShort("请输入笔记内容")
            return
        }
      when(noteMode){
          "add"->{
            addNote()
          }
          "update"->{
              editNote()
          }
      }
    }

    private fun addNote(){
        // "sheet" uses the sheet ID and type, "course" goes to the IM model, and any other tabKey
        // uses the general note call with the user ID looked up by appID.
        when (tabKey) {
            "sheet" -> {
                mModel.addSheetNote(sheetId, sheetTypeId, questionID, noteType, commentID, mView.getNoteContent(), appID, appType)
            }
            "course"->{
                // The same course call serves both adding and editing; it receives noteID in both
                // modes.
                imModel.addOrEditCourseNoteContent("1",questionID,noteID,mView.getNoteContent())
            }
            else -> {
                mModel.addNote(UserUtils.getUserIDByAppId(appID), appID, appType, tabKey, mView.getNoteContent(), commentID, questionID, noteType)
            }
        }?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
            mView.finishView()
        }, {
            LogUtils.d("异常------->${it.message}")
        })
    }

    /**
     * The tabKey routing matches addNote, but the sheet update sends noteID instead of questionID,
     * noteType and commentID. The subscription is registered with addDispose.
     */
    private fun editNote(){
        val subscribe = when (tabKey) {
            "sheet" -> {
                mModel.updateSheetNote(sheetId, sheetTypeId, noteID, mView.getNoteContent(), appID, appType)
            }
            "course"->{
                imModel.addOrEditCourseNoteContent("1",questionID,noteID,mView.getNoteContent())
            }
            else -> {
                mModel.updateNote(UserUtils.getUserIDByAppId(appID), appID, appType, tabKey, mView.getNoteContent(), commentID, questionID, noteType, noteID)
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            mView.finishView()
        }, {
            ToastUtils.showShort("修改失败")
        })
        addDispose(subscribe)
    }


}
