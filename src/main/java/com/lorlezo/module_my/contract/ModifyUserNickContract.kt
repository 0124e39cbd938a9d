/*
 * Covers changing a nickname or password with verification: the presenter gets verify data that
 * the view shows in a dialog, asks for an SMS code using the entered verify code, then submits the
 * change and reports success to the view.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.login.VerifyCodeData

interface ModifyUserNickContract {

    /**
     * modifyUserNick takes no argument, so the only shown source for the new name is
     * getUserNickName on this view.
     */
    interface View : IBaseView {

        /**
         * 返回昵称
         */
        fun getUserNickName(): String

        /**
         * 修改成功
         */
        fun modifySuccess()

        /**
         * 弹出验证码
         */
        fun showVerifyDialog(verifyData: VerifyCodeData)
    }


    interface Presenter : IPresenter<View> {

        fun getVerifyCode()

        /**
         * 从接口获取短信验证码
         */
        fun getMsgCode(verifyCode: String)

        /**
         * 修改昵称并且重新登录
         */
        fun modifyUserNick()

        /**
         * 修改密码
         */
        fun modifyUserPsd(code: String, pwd: String, phone: String)
    }
}
