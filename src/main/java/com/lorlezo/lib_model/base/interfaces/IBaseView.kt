/*
 * Contract for a screen view: finishing its activity, giving an RxFragment and intent bundle, and
 * showing loading, success, error or info feedback. Its refresh, event and network-load hooks do
 * nothing by default.
 */
package com.lorlezo.lib_model.base.interfaces

import android.os.Bundle

import com.trello.rxlifecycle2.components.support.RxFragment

interface IBaseView : IView {

    fun finishActivity()
    fun finishActivityLater()

    fun getRxFragment(): RxFragment?
    fun getIntentData(): Bundle?

    fun showLoadingLayout()
    fun showSuccess(value: String)
    fun showError(value: String?)
    fun showInfo(value: String)
    /**
     * 显示加载中对话框
     */
    fun showWaitDialog(content: String)
    /**
     * 隐藏加载中对话框
     */
    fun hideDialog()

    fun postRefresh(){

    }
    fun postEventResume(){

    }

    fun onEventResume(){

    }

    fun showLoadDataNetLoading(){

    }
    fun showLoadDataNetSuccess(){

    }
    /**
     * The default body ignores the listener, so it is only called if an implementation calls it.
     */
    fun showLoadDataNetError(listener:(()->Unit)){

    }
}
