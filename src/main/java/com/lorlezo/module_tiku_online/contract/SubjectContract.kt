/*
 * Contract for the subject screen. The view shows chapters, a top ad, a question record and a
 * school search, and it reports unlock success, load failure and empty-list styles. The presenter
 * loads data and search records, requests unlocks and opens school selection.
 */
package com.lorlezo.module_tiku_online.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean

interface SubjectContract {
    interface View : IBaseView {
        /**
         * Unlike the other views' getIntent, this one returns a nullable Bundle rather than an
         * Intent.
         */
        fun getIntent(): Bundle?
        fun setListEmptyView(style: Int)
        fun showTopAD(adImgUrl: String)
        fun unlockSuccess()
        fun showChapterList(chapterList: ArrayList<OnLineChapterBean>)
        fun showQuestionRecord(record: OnlineUserAnswerCacheBean)
        /**
         * Receives the school name together with a tab key.
         */
        fun showSchoolSearch(schoolName: String, tabKey: String)
        fun loadFailed()
    }

    interface Presenter : IPresenter<View> {
        /**
         * Takes both a type string and an UnlockBean describing what to unlock.
         */
        fun requestUnlock(type: String, item: UnlockBean)
        fun getData()
        fun getTiKuSearchRecord()
        fun goToSchoolSelect()
    }
}
