/*
 * Pairs a view with a presenter. The view supplies a phone number and message code, can show a
 * verification dialog and can move to the next step. The presenter checks the number and requests
 * codes.
 */
package com.lorlezo.lib_model.contract

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.bean.login.VerifyCodeData

interface ForgetPsdConstract {
    interface View : IView {
        fun toNext()
        fun getPhone(): String
        fun getMsgCode(): String
        /**
         * Receives the VerifyCodeData to display in the dialog.
         */
        fun showVerifyDialog(verifyData: VerifyCodeData)
    }

    interface Presenter : IPresenter<View> {
        fun checkMobile()
        /**
         * Takes the code as an argument, while the view separately exposes getMsgCode.
         */
        fun getMsgVerifyCode(verifyCode: String)
        fun getVerifyCode()
    }
}
