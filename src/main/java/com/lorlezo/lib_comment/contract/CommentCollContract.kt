/*
 * Declares a presenter with one call, getExamPointCommentColl, bound to a view that adds nothing
 * to IView.
 */
package com.lorlezo.lib_comment.contract

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView

interface CommentCollContract {
    interface Presenter : IPresenter<View> {
        fun getExamPointCommentColl()
    }

    interface View : IView
}
