/*
 * MyCommentContract presenter attached to its View through BasePresenter; refresh() has an empty
 * body, so it triggers nothing.
 */
package com.lorlezo.lib_comment.presenter

import com.lorlezo.lib_comment.contract.MyCommentContract
import com.lorlezo.lib_model.base.presenter.BasePresenter

/**
 * <pre>
 * desc   : 我的评论
</pre> *
 */

class MyCommentPresenter :BasePresenter<MyCommentContract.View>(), MyCommentContract.Presenter {
    override fun refresh() {
    }

}
