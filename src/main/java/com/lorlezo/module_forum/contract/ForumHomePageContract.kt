/*
 * Declares the forum home page contract, where the presenter fetches a circle message count that
 * the view shows or hides.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface ForumHomePageContract {
    interface View: IBaseView {
        fun showMessageNum(num: Int)
        fun hideMessageMum()
    }
    interface Presenter : IPresenter<View> {
        fun getCircleMessageNum()
    }
}
