/*
 * Declares empty view and presenter interfaces for the function introduction screen, adding
 * nothing beyond IView and IPresenter.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView

/**
 * Description:功能介绍
 */
interface FunctionIntroductionContract {
    interface View : IView {
    }

    interface Presenter : IPresenter<View> {
    }
}
