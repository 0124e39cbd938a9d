/*
 * Ties the FunctionIntroductionContract view to BasePresenter; refresh is empty, so this presenter
 * does no loading of its own.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_my.contract.FunctionIntroductionContract

class FunctionIntroductionPresenter : BasePresenter<FunctionIntroductionContract.View>(),
                                    FunctionIntroductionContract.Presenter {

    override fun refresh() {
    }

}
