package com.lorlezo.lib_model.base.activity

import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.interfaces.IBaseRefreshView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.dialog.waitdialog.PromptDialog
import com.trello.rxlifecycle2.components.support.RxFragment

/**
 * Activity with its own layout and a presenter, the activity counterpart of BasePresenterFragment:
 * the presenter takes the view in onCreate, right after the layout is set, and refreshes once;
 * it drops the view in onDestroy.
 * @param M Model
 * @param V IView
 * @param P IPresenter<V>
 */
abstract class BasePresenterActivity<M, V : IView, P : IPresenter<V>> : BaseActivity(), IBaseRefreshView<M> {

    /**
     * 获取Presenter对象
     */
    abstract fun getPresenter(): IPresenter<V>

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getPresenter().takeView(this as V)
        getPresenter().refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        getPresenter().dropView()
    }

    private var dialog: PromptDialog? = null

    override fun showWaitDialog(content: String) {
        if (dialog == null) {
            dialog = PromptDialog(this)
        }
        if (dialog?.isShowing == false) {
            dialog?.showLoading(content, false)
        }
    }

    override fun hideDialog() {
        dialog?.let {
            if (it.isShowing) {
                it.dismissImmediately()
            }
        }
    }

    override fun showSuccess(value: String) {
        ToastUtils.showShort(value)
    }

    override fun showError(value: String?) {
        ToastUtils.showShort(value)
    }

    override fun showInfo(value: String) {
        ToastUtils.showShort(value)
    }

    override fun finishActivity() {
        finish()
    }

    override fun finishActivityLater() {
        window.decorView.postDelayed({ finish() }, 1000)
    }

    override fun getRxFragment(): RxFragment? = null

    override fun getIntentData(): Bundle? = intent.extras

    override fun showLoadingLayout() {
    }

    override fun hideRefresh() {
    }

    override fun showRefreshSuccess(value: M) {
    }

    override fun showRefreshFail() {
    }
}
