/*
 * Shows the intro page of a past-exam chapter and loads its question list. refresh reads chapter
 * and tab settings from the hosting Fragment's arguments and the current app and user, then
 * fetches the intro data on an IO thread and hands it to the view on the main thread.
 * getQuestionList reuses the fields that refresh stored, so refresh has to run first. Each request
 * shows a wait dialog that both the success and the error path hide, and each subscription is
 * registered with addDispose.
 */
package com.lorlezo.module_tiku_online.presenter

import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.TiKuOnlineYearIntroContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 真题介绍
 */
class TiKuOnlineYearIntroPresenter : BasePresenter<TiKuOnlineYearIntroContract.View>(), TiKuOnlineYearIntroContract.Presenter {

    /**
     * Model instance shared through AllModelSingleton; both requests go through it.
     */
    var mainModel: TiKuLineModel = AllModelSingleton.iiKuLineModel
    var user_id: String? = null
    var app_id:String? = null
    var app_type:String? = null
    var tab_type: String? = null
    var tab_key: String? = null
    var chapter_parent_id: String? = null
    var chapter_id: String? = null
    var chapter_level: String? = null

    /**
     * Argument keys that are absent become empty strings rather than null; if the view is not a
     * Fragment or has no arguments, the chapter fields keep their earlier values.
     */
    override fun refresh() {
        (mView as? Fragment)?.arguments?.let {
            chapter_id = it.getString("chapter_id", "")
            chapter_parent_id = it.getString("chapter_parent_id", "")
            tab_key = it.getString("tab_key", "")
            tab_type = it.getString("tab_type", "")
            chapter_level = it.getString("chapter_level", "")
        }
        app_type = TiKuOnLineHelper.getCurrentAppType()
        app_id = TiKuOnLineHelper.getCurrentAppId()
        user_id = UserUtils.getUserID()
        mView.showWaitDialog("")
        // Any field still null is sent as an empty string; app_type, app_id and user_id are read
        // again from the helpers on every refresh.
        val subscribe = mainModel.getYearIntroData(app_id ?: "", app_type
                ?: "", tab_key ?: "", user_id ?: "", chapter_id
                ?: "", chapter_parent_id
                ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                        // A review is shown only when a score is present, for example a result
                        // with score "80" calls showReview before showData; an empty or null score
                        // skips straight to showData.
                        if (!StringUtils.isEmpty(it.score)) {
                            mView.showReview(it.score, it.answer)
                        }
                        mView.showData(it)
                        mView.hideDialog()
                    }, {
                        // Failures are only printed and the dialog closed; the user sees no
                        // message here, unlike getQuestionList.
                        it.printStackTrace()
                        mView.hideDialog()
                    })
        addDispose(subscribe)
    }

    override fun getQuestionList() {
        mView.showWaitDialog("加载中")
        // Chapter and user fields come from the last refresh and default to empty strings if it
        // has not run; the three literal empty strings fill fixed argument slots, and the school
        // ID is looked up by tab_key.
        val subscribe = mainModel.getHomeAnswerCardData(chapter_id
                ?: "", tab_key ?: "", app_id ?: "", app_type
                ?: "", user_id ?: "", "", "", "", chapter_level
                ?: "",TiKuOnLineHelper.getSelectSchoolID(tab_key ?: ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    mView.onGetQuestionList(it)
                }, {
                    mView.hideDialog()
                    // The error text shown to the user is produced by WebManager.setThrowable from
                    // the exception.
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(subscribe)
    }

}
