/*
 * Sends a question error report for the current question. refresh reads the question, sheet, app
 * and tab ids from the view's intent. addErrorCorrection then sends them with the three text
 * fields from the view while a wait dialog shows. refresh must run first, or the ids stay empty.
 */
package com.lorlezo.module_tiku.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_tiku.contract.TiKuErrorCorrectionContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 题库纠错
 */
class TiKuErrorCorrectionPresenter : BasePresenter<TiKuErrorCorrectionContract.View>(), TiKuErrorCorrectionContract.Presenter {
    private var mModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    private var questionID = ""
    private var sheetID = ""
    private var appId: String ?= ""
    private var appType: String ?= ""
    private var tabKey = ""

    override fun refresh() {
        mView.getIntent()?.let {
            questionID = it.getStringExtra("question_id")?:""
            sheetID = it.getStringExtra("sheet_id")?:""
        }
        // These are null when the intent or the extra is missing; otherwise the value goes through
        // detailAppId or detailAppType.
        appId = mView.getIntent()?.getStringExtra("app_id")?.detailAppId()
        appType = mView.getIntent()?.getStringExtra("app_type")?.detailAppType()
        tabKey = mView.getIntent()?.getStringExtra("tab_key")?:""
    }

    override fun addErrorCorrection() {
        mView.showWaitDialog("")
        val disposable = mModel.addErrorCorrection(mView.getContentTitle(),mView.getContentExplain(),
                mView.getContentOther(),questionID,sheetID,appId,appType,tabKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The activity closes only on success; on failure the dialog is hidden and the
                    // form stays open.
                    mView.hideDialog()
                    mView.finishActivity()
                }, {
                    mView.hideDialog()
                })
        addDispose(disposable)
    }
}
