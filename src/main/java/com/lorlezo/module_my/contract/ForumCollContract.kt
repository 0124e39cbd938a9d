/*
 * Declares empty view and presenter interfaces for the community collection screen, built on IView
 * rather than IBaseView.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView

/**
 * Description:社区收藏
 */
interface ForumCollContract {
    interface View : IView {

    }

    interface Presenter : IPresenter<View> {

    }
}
