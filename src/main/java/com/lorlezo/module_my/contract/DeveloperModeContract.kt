/*
 * Declares empty view and presenter interfaces for a developer mode screen, adding nothing beyond
 * the base types.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

/**
 * 开发者模式
 */
interface DeveloperModeContract {
    interface View : IBaseView {
    }

    interface Presenter : IPresenter<View> {
    }
}
