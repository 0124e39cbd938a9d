/*
 * Inflates fragment_forum_home_empty and attaches a ForumHomeEmptyPresenter through getPresenter.
 * initView, initData and onClick are all empty, so the fragment shows only its layout, with no
 * view setup, data load or click handling. getInstance returns a new instance with no arguments.
 */
package com.lorlezo.module_forum.fragment

import android.view.View

import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.contract.ForumHomeEmptyContract
import com.lorlezo.module_forum.presenter.ForumHomeEmptyPresenter

class ForumHomeEmptyFragment : BasePresenterFragment<String,ForumHomeEmptyContract.View,ForumHomeEmptyContract.Presenter>(), ForumHomeEmptyContract.View,View.OnClickListener {

    var mPresenter: ForumHomeEmptyPresenter = ForumHomeEmptyPresenter()

    override fun initLayoutId(): Int {
        return R.layout.fragment_forum_home_empty
    }

    override fun getPresenter(): IPresenter<ForumHomeEmptyContract.View> {
        return mPresenter
    }

    override fun initView() {

    }

    override fun initData() {
    }
    override fun onClick(v: View?) {
    }

    companion object {
        fun getInstance(): ForumHomeEmptyFragment {
            return ForumHomeEmptyFragment()
        }
    }



}
