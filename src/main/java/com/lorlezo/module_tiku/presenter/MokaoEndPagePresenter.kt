/*
 * Presenter for the mock-exam result page; refresh does nothing, so only the base view binding
 * applies.
 */
package com.lorlezo.module_tiku.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_tiku.contract.MokaoEndPageContract

/**
 * 模考练习结算页
 */
class MokaoEndPagePresenter : BasePresenter<MokaoEndPageContract.View>(), MokaoEndPageContract.Presenter {

    override fun refresh() {
    }
}
