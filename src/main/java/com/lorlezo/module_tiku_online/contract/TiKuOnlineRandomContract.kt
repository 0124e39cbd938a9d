/*
 * Declares the paired View and Presenter for a screen built from RandFlowLayout selection groups,
 * with the Presenter bound to this View through IPresenter's type parameter. The Presenter reads
 * its configuration from a nullable Bundle and issues the question-list, unlock and person-count
 * requests. The View has one show callback for each flow group (type, number, mode, source,
 * chapter, year) and one for each result.
 */
package com.lorlezo.module_tiku_online.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineRandomBean
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.widget.RandFlowLayout

interface TiKuOnlineRandomContract {
    interface View : IBaseView {
        fun showTypeFlow()
        fun showNumberFlow()
        fun showModeFlow()
        fun showReview()
        fun showQuestionList(bean: TiKuOnlineAnswerCardBean?)
        fun showBtnLock(btnUnlockInfo: OnLineChapterBean?)
        fun showDataSuccess(bean: TiKuOnlineRandomBean)
        fun unlockBtnSuccess()
        fun showPersonNumber(personNumber: String?)
        fun showFromFlow()
        /**
         * The two flags tell the view whether locking applies and whether a year group also
         * exists.
         */
        fun showChapterFlow(isNeedLock: Boolean, isHaveYear: Boolean, chapterList: List<OnLineChapterBean>)
        fun showYearFlow(isNeedLock: Boolean, isHaveChapter: Boolean, yearList: List<OnLineChapterBean>)
    }

    interface Presenter : IPresenter<View> {
        fun setConfigData(bundle: Bundle?)
        /**
         * Collects the choices picked in the given flow. isType selects how they are read.
         */
        fun getSelectList(
            flow: RandFlowLayout,
            isType: Boolean
        ): ArrayList<String>

        /**
         * Every filter, including ids and counts, is passed as a String.
         */
        fun requestQuestionList(year_id: String, chapter_id: String, question_type: String, type: String, num: String, source: String)

        fun requestUnLock(type: String)

        fun requestAddPersonNumber(appId: String?, appType: String?, userId: String?)
    }
}
