/*
 * Presenter for the comment screen whose one method, refresh, does nothing.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_my.contract.MyCommentContract

class MyCommentPresenter : BasePresenter<MyCommentContract.View>(), MyCommentContract.Presenter {

    override fun refresh() {
    }
}
