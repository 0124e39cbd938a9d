/*
 * Declares the splash screen's presenter and view pair. The view is a refresh view typed on String
 * that hands the presenter its Context, receives the examine result and loads the ad image.
 */
package com.lorlezo.lorlezo.contract

import android.content.Context
import com.lorlezo.lib_model.base.interfaces.IBaseRefreshView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface SplashContract {

    interface Presenter: IPresenter<View> {
        fun goToMain()
        fun toExamine()
        fun getStartData()
    }

    interface View: IBaseRefreshView<String> {
        fun getContext(): Context
        fun getExamine(examine: String)
        fun loadADImage()
    }
}
