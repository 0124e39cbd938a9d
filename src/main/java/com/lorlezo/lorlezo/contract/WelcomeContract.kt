/*
 * Declares a welcome presenter that fetches start data and moves on to the main screen, and a
 * String-typed refresh view that supplies its Context.
 */
package com.lorlezo.lorlezo.contract

import android.content.Context
import com.lorlezo.lib_model.base.interfaces.IBaseRefreshView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface WelcomeContract {

    interface Presenter: IPresenter<View> {
        fun goToMain()
        fun getStartData()
    }

    interface View: IBaseRefreshView<String> {
        fun getContext(): Context
    }
}
