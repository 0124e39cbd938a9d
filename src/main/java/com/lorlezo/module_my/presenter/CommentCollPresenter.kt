/*
 * The presenter's refresh() has an empty body, so calling it loads nothing and tells the view
 * nothing.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_my.contract.CommentCollContract

class CommentCollPresenter : BasePresenter<CommentCollContract.View>(),CommentCollContract.Presenter{

    override fun refresh() {

    }
}
