/*
 * Presenter for the exam card screen. Its refresh does nothing, so it loads no data.
 */
package com.lorlezo.module_tiku_online.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_tiku_online.contract.ExamCardContract

/**
 * 题卡界面内容
 */
class ExamCardPresenter : BasePresenter<ExamCardContract.View>(), ExamCardContract.Presenter {
    override fun refresh() {
    }
}
