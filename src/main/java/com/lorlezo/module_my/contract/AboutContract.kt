/*
 * Pairs a view that shows an AboutWeb record and a list of QqArr entries with a presenter whose
 * one request, getAbout, returns nothing, so its results can only come back through those view
 * methods.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.bean.app.AboutWeb
import com.lorlezo.lib_model.bean.app.QqArr

class AboutContract {
    interface View: IView {
        fun showAbout(data: AboutWeb)
        fun showQQList(list: List<QqArr>)
    }

    interface Presenter: IPresenter<View> {
        fun getAbout()
    }
}
