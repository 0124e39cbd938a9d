/*
 * Declares a presenter and view pair that add no members beyond IPresenter and IBaseView.
 */
package com.lorlezo.lib_comment.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface MyCommentContract {
    interface Presenter : IPresenter<View>

    interface View : IBaseView
}
