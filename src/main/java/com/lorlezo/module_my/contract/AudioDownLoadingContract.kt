/*
 * Links a view that exposes its Intent and switches an edit display on or off with a presenter
 * that handles the edit button.
 */
package com.lorlezo.module_my.contract

import android.content.Intent

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView

interface AudioDownLoadingContract {

    interface View: IView {
        fun getIntent(): Intent
        fun showEdit(isShow: Boolean)
    }

    interface Presenter: IPresenter<View> {
        fun onEditClick()
    }
}
