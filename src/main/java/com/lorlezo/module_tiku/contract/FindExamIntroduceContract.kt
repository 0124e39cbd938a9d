/*
 * Declares the exam introduction contract. The presenter loads data by sheet id and fills the view
 * one piece at a time through show methods for title, type, times, scores, comment count and intro
 * text. Collecting, comments, rank, wrong answers and notes are separate presenter actions. The
 * view has paired show and hide methods for the rank and live buttons. Almost all values pass as
 * Strings, times and flags included.
 */
package com.lorlezo.module_tiku.contract

import android.content.Intent
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.MokaoLiveButtonBean

interface FindExamIntroduceContract {
    interface View : IBaseView {
        fun getIntent(): Intent
        fun showExamTitle(title: String)
        fun showExamType(examWords: String?)
        fun showExamTime(examTime: String)
        fun showTotalQuestionNum(questionNum: String)
        fun showTotalScore(totalScore: String)
        /**
         * showBack and isGuFen are real Booleans, while userScore stays a String.
         */
        fun showUserScore(showBack: Boolean, userScore: String, isGuFen: Boolean)
        fun showStartTime(startTime: String)
        fun showIntroduceContent(introduceContent: String)
        /**
         * Every flag and time arrives as a String, so comparing startTime, endTime, examTime or
         * currentTime needs parsing first.
         */
        fun setStartBtn(
            isGuFen: String,
            isUnlock: String,
            isCommit: String,
            buttonType: String,
            startTime: String,
            endTime: String,
            examTime: String,
            currentTime: String,
            into_exam_time: String
        )

        fun showIsColl(isColl: String)
        fun showCommentCount(commentCount: String)
        fun showRankBtn()
        fun hideRankBtn()
        fun showLiveBtn(bean: MokaoLiveButtonBean?)
        fun hideLiveBtn()
        fun showCarefulDialog(contentInfo: String)
    }

    interface Presenter : IPresenter<View> {
        fun addColl()
        fun toColl()
        fun toComment()
        fun getSheetExamInfo(sheetId: String)
        fun lookBack()
        fun startExam(time: Long)
        fun enterExamPage(time: Long)
        fun toRank()
        fun toSheetComment()
        fun toWrong()
        fun getLiveInfo(getsheet_id: String)
        fun toNote()
        fun checkUnLock()
        fun clearLock(type: String)
        /**
         * appId and appType may be null here and in setAppIdType.
         */
        fun clearLiveLock(type: String, appId: String?, appType: String?)
        fun setAppIdType(appId: String?, appType: String?)
    }
}
