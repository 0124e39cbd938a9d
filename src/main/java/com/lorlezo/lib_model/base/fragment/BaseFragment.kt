/*
 * Base for fragments that inflate a subclass layout, optionally inside a container with empty and
 * error views, and give them dialog and prompt helpers. Lifecycle order matters: onAttach stores
 * the host activity, onCreateView inflates and sets mView, onActivityCreated registers on EventBus
 * and then calls initView, and onDetach unregisters. Every prompt goes through showDialog, which
 * uses a fresh dialog each time, while the wait dialog keeps one instance in the dialog field.
 */
package com.lorlezo.lib_model.base.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.Event.EmptyEvent
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.base.activity.BaseActivity
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.dialog.waitdialog.PromptDialog
import com.trello.rxlifecycle2.components.support.RxFragment

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import me.jessyan.autosize.internal.CancelAdapt

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragment : RxFragment(), IBaseView, CancelAdapt {
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mView: View
        protected set
    /**
     * Assigned in onAttach, so it is usable from then on.
     */
    lateinit var mActivity: BaseActivity
        protected set
    // The getX() form some callers use for the two properties above.
    @JvmName("mViewOf") fun getMView() = mView
    @JvmName("mActivityOf") fun getMActivity() = mActivity
    /**
     * Set in onCreateView, true once mView has been assigned.
     */
    protected var isViewInitialized = false
    protected lateinit var mInflater: LayoutInflater

    /**
     * 获得布局文件
     */
    abstract fun initLayoutId(): Int

    /**
     * These three are filled only when isUseEmptyView returns true; otherwise they stay null.
     */
    var frameContent: FrameLayout? = null
    var rlEmptyError: RelativeLayout? = null
    var rlEmpty: LinearLayout? = null

    protected abstract fun initView()
    protected open fun initData(){}
    override fun onEventResume() {
        super.onEventResume()
    }

    override fun postEventResume() {
        super.postEventResume()
    }

    override fun postRefresh() {
        super.postRefresh()
    }

    override fun showLoadDataNetError(listener: () -> Unit) {
        super.showLoadDataNetError(listener)
    }

    override fun showLoadDataNetLoading() {
        super.showLoadDataNetLoading()
    }

    override fun showLoadDataNetSuccess() {
        super.showLoadDataNetSuccess()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The weak reference is dereferenced at once, so the field ends up holding the activity
        // itself; a host that is not a BaseActivity throws ClassCastException here.
        mActivity = WeakReference(activity as BaseActivity).get() ?: activity as BaseActivity
    }
    /**
     * 是否使用emptyView
     */
    open fun isUseEmptyView(): Boolean {
        return false
    }

    /**
     * 懒加载
     */
    open fun lazyLoad() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mInflater = inflater
        // In empty-view mode the subclass layout is inflated with no parent and added to
        // frame_content, so the returned root is the container layout, not the subclass layout.
        if (isUseEmptyView()) {
            val inflateView = mInflater.inflate(initLayoutId(), null)
            mView = mInflater.inflate(R.layout.fragment_base_empty_container, null)
            frameContent = mView.findViewById(R.id.frame_content)
            rlEmptyError = mView.findViewById(R.id.rl_empty_error)
            rlEmpty = mView.findViewById(R.id.rl_empty)
            frameContent?.addView(inflateView)
        } else {
            mView = mInflater.inflate(initLayoutId(), null)
        }
        // Both branches assign mView, so this is true whenever inflation returns.
        isViewInitialized = this::mView.isInitialized
        return mView
    }

    override fun showLoadingLayout() {

    }

    override fun getIntentData(): Bundle? {
        return arguments
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The check keeps a second onActivityCreated on the same attached instance from
        // registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Runs after the view exists and the bus is registered, so initView can use mView and
        // receive events.
        initView()
    }

    var dialog: PromptDialog? = null
    override fun showWaitDialog(content: String) {
        // The first call creates and shows the dialog; later calls reuse it and show it again only
        // when it is not already showing.
        if (dialog == null) {
            LogUtils.d("huanghai", "BaseFragment.showWaitDialog", "new dialog")
            dialog = PromptDialog(mActivity)
            dialog?.showLoading(content, false)
        } else if (dialog == null || dialog?.isShowing == false) {
            dialog?.showLoading(content, false)
        }
    }

    override fun hideDialog() {
        // Only dismisses; the instance stays in the field for the next showWaitDialog.
        dialog?.let {
            if (it.isShowing) {
                it.dismissImmediately()
            }
        }
    }

    override fun showError(value: String?) {
        // A null message shows an empty prompt.
        showDialog(value ?: "", 1)
    }

    override fun showSuccess(value: String) {
        // Type codes for showDialog: 0 success, 1 error, 2 info.
        showDialog(value,0)
    }

    override fun showInfo(value: String) {
        showDialog(value,2)
    }

    override fun getRxFragment(): RxFragment {
        return this
    }

    override fun finishActivity() {
        mActivity.finish()
    }

    @SuppressLint("CheckResult")
    override fun finishActivityLater() {
        // Finishes the host activity 1000 ms later on the main thread.
        Observable.timer(1000, TimeUnit.MILLISECONDS
        ).observeOn(AndroidSchedulers.mainThread()).subscribe {
            mActivity.finish()
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Pairs with the registration in onActivityCreated.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread when a String is posted; subclasses override it to react.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun receiveEvent(selectTagEvent: String) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEvent(selectTagEvent: EmptyEvent) {

    }

    @SuppressLint("CheckResult")
    private fun showDialog(value: String,type:Int) {
        // A new local dialog that shadows the field, so hideDialog cannot dismiss these prompts.
        var dialog = PromptDialog(mActivity)
        // Shown after 300 ms and dismissed 2 s after the call, so it is visible for about 1.7 s; a
        // type other than 0–2 shows nothing but still schedules the dismiss.
        Observable.timer(300, TimeUnit.MILLISECONDS
        ).observeOn(AndroidSchedulers.mainThread()).subscribe {
            when (type) {
                0 -> dialog.showSuccess(value, false)
                1 -> dialog.showError(value, false)
                2-> dialog.showInfo(value, false)
            }
        }
        Observable.timer(2, TimeUnit.SECONDS
        ).observeOn(AndroidSchedulers.mainThread()).subscribe {
            dialog.dismissImmediately()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recreate an idle dialog for the new configuration
        if (null != dialog && !dialog!!.isShowing) {
            dialog = PromptDialog(mActivity)
        }
    }

}
