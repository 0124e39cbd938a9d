/*
 * onEditClick returns a Boolean. The View exposes haveData and switches its edit controls on or
 * off through showEdit.
 */
package com.lorlezo.module_my.contract

import android.content.Intent
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView

interface VideoDownLoadingContract {
    interface Presenter : IPresenter<View>{
        fun onEditClick():Boolean
    }
    interface View: IView{
        fun getIntent(): Intent
        val haveData: Boolean
        fun showEdit(isShow : Boolean)
    }
}
