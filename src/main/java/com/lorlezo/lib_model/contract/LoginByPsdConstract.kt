/*
 * Password login contract. The view exposes phone and password strings plus success and
 * back-layout callbacks. The presenter's loginByPsd takes no arguments, so it must read its input
 * from the view.
 */
package com.lorlezo.lib_model.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface LoginByPsdConstract {
    interface View : IBaseView {
        val phone:String
        val psd:String

        fun loginSuccess()
        fun showBackLayout()
        fun hideBackLayout()
    }

    interface Preserent : IPresenter<View> {
        fun loginByPsd()
    }
}
