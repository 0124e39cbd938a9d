/*
 * Gives the view fixed tab titles; every refresh sends the same three strings, with no request and
 * no stored state.
 */
package com.lorlezo.module_tiku.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_tiku.contract.DispensingNewsContract

/**
 * 招考资讯: the tab titles of the three RegulateFragment pages, in their order (types 1, 3, 2).
 */
class DispensingNewsPresenter : BasePresenter<DispensingNewsContract.View>(), DispensingNewsContract.Presenter {

    override fun refresh() {
        mView.setTabData(arrayOf("最新资讯", "院校信息", "政策解读"))
    }
}
