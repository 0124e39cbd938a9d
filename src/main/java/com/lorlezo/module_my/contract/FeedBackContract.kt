/*
 * Declares the contract for a feedback form. The view supplies the content text and the
 * upload-check flag through getters for send, which takes no arguments. sendSuccess takes a
 * message string.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView

/**
 * Description:意见反馈
 */
interface FeedBackContract {

    interface View : IView {
        fun getIsUploadCheck():Boolean
        fun getFeedBackContent(): String

        fun sendSuccess(message:String)
    }

    interface Presenter : IPresenter<View> {
        fun send()
    }
}
