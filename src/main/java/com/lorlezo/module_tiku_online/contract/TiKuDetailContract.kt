/*
 * Defines the contract between a question-detail screen and its presenter. The presenter takes
 * requests to collect questions, save records, submit answers, commit papers, delete wrong
 * questions and post comments. The view supplies context through its getters and receives results
 * through success and failure callbacks. Answers travel as a LinkedHashMap of
 * OnlineUserAnswerCacheBean keyed by string, which keeps a fixed iteration order.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean

interface TiKuDetailContract {

    /**
     * The four getters return the current tab key, app type, app id and user id as non-null
     * strings. Every other member returns nothing and only reports a result.
     */
    interface View : IBaseView {
        fun getTabKey(): String
        fun getAppType(): String
        fun getAppID(): String
        fun getUserID(): String
        /**
         * Takes the question id together with the new flag, so a collect state change applies to
         * one question.
         */
        fun refreshCollectState(question_id: String, collect: Boolean)
        fun addUserAnswerSuccess()
        fun addUserAnswerFailed()
        fun addRecordSuccess()
        fun commitPaperSuccess()
        fun commitPaperFailed()
        fun changeRemoveWrongStateSuccess()
        fun changeRemoveWrongStateFail()
        /**
         * The question id here is nullable, unlike in refreshCollectState.
         */
        fun showUpdateDel(question_id: String?)
        fun setCommentState()
    }

    /**
     * Most id parameters are nullable String?, so implementations must handle null context values.
     * The exceptions are the comment methods and the id typed plain String in the collect and
     * delete calls.
     */
    interface Presenter : IPresenter<View> {
        fun requestSheetCollect(
            appId: String?,
            questionTiType: String?,
            chapterId: String?,
            userId: String?,
            questionId: String?,
            isCollect: Boolean,
            sheetTypeId: String?
        )

        fun requestAddYearRecord(
            appId: String?,
            appType: String?,
            tabKey: String?,
            userId: String?,
            chapter_id: String?,
            chapter_parent_id: String?,
            examAnswerList: LinkedHashMap<String, OnlineUserAnswerCacheBean>?,
            passTime: Long
        )

        /**
         * Unlike requestAddYearRecord, takes a type string instead of passTime. It also returns
         * its outcome through the listener's isSave flag as well as anything the view receives.
         */
        fun requestAddChapterRecord(
            appId: String?,
            appType: String?,
            tabKey: String?,
            userId: String?,
            chapter_id: String?,
            chapter_parent_id: String?,
            type: String?,
            examAnswerList: LinkedHashMap<String, OnlineUserAnswerCacheBean>?,
            listener: (isSave: Boolean) -> Unit
        )

        fun addUserAnswer(
            appId: String?,
            questionTiType: String?,
            userId: String?,
            tabKey:String?,
            tabType:String?,
            chapter_id: String?,
            chapter_parent_id: String?,
            sheet_type_id: String?,
            removeQuestionIds: List<String>?
        )
        /**
         * Takes only a flag, so any question or tab ids must come from state the presenter already
         * holds or from the view's getters.
         */
        fun changeRemoveWrongState(isRemove: Boolean)
        /**
         * The three commit methods differ in scope. Year commits carry the tab key and both
         * chapter ids, sheet commits carry chapter and sheet type ids but no tab key, and random
         * commits carry only the tab key.
         */
        fun commitYearExamAnswer(
            appId: String?,
            appType:String?,
            tabKey: String?,
            userId:String?,
            chapter_id: String?,
            chapter_parent_id: String?,
            examAnswerList: LinkedHashMap<String, OnlineUserAnswerCacheBean>?
        )

        fun commitSheetExamAnswer(
            appId: String?,
            appType:String?,
            userId: String?,
            chapterId: String?,
            sheetTypeId: String?,
            examAnswerList: LinkedHashMap<String, OnlineUserAnswerCacheBean>?
        )
        fun commitRandomExamAnswer(
            appId: String?,
            appType:String?,
            tabKey: String?,
            userId:String?,
            examAnswerList: LinkedHashMap<String, OnlineUserAnswerCacheBean>?
        )
        /**
         * There are three deletion variants: by tab key, by sheet id and type, or by app id and
         * question type. Only sheet_id and delWrongQuestion's tabKey are non-null.
         */
        fun delOtherWrongQuestion(tab_key:String?,questionId: String?)
        fun delSheetWrongQuestion(sheet_id:String, sheet_type: String?,questionId: String?)
        fun delWrongQuestion(appId: String?,questionTiType:String?,questionId: String?,tabKey:String)
        /**
         * tabKey and examID are non-null, while the other ids may be null.
         */
        fun requestCollect(
            appId: String?,
            questionTiType: String?,
            userId: String?,
            questionId: String?,
            collect: Boolean,
            tabKey:String,
            examID:String
        )
        fun addComment(
            questionID: String,
            commentContent: String,
            commentImg: String,
            commentID: String,
            sheetID: String,
            sheetType: String,
            toUserID: String
        )
        /**
         * Takes the same seven strings as addComment, but with commentImg moved first. Since every
         * parameter is a String, mixing up the positional order between the two compiles without
         * error.
         */
        fun addCommentImg(
            commentImg: String,
            questionID: String,
            commentContent: String,
            commentID: String,
            sheetID: String,
            sheetType: String,
            toUserID: String
        )
    }
}
