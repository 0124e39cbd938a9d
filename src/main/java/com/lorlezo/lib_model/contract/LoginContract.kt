/*
 * Code-based login contract. The view supplies the phone, the message code and whether the user
 * agreement is selected. The presenter requests codes, logs in and handles changeQuestionType. The
 * view can show VerifyCodeData and receives a boolean through toNext.
 */
package com.lorlezo.lib_model.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.login.VerifyCodeData

interface LoginContract {
    interface View : IBaseView {
        val phone:String
        val msgVerifyCode:String
        val isSelectUserAgreement:Boolean

        fun loginSuccess()
        fun showBackLayout()
        fun hideBackLayout()
        fun showVerifyDialog(verifyData:VerifyCodeData)
        fun toNext(isChooseTiKu:Boolean)
    }

    interface Presenter : IPresenter<View> {
        fun getVerifyCode()
        /**
         * Unlike the view's phone property, the phone here is passed in explicitly.
         */
        fun getMsgVerifyCode(verifyCode:String,phone:String)
        fun onCustomClick()
        fun changeQuestionType()
        fun toLogin()
    }
}
