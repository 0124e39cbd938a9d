/*
 * Binds a presenter to this fragment as its view. Loading starts through that presenter either at
 * creation or, when deferred, the first time the fragment becomes visible. Pull-to-refresh calls
 * the presenter again, and the IBaseRefreshView callbacks close the refresh layout or fill
 * mLayoutNull with a placeholder. The show/hide helpers switch between the content, empty, error
 * and loading panels. Rx click subscriptions go into compositeDisposable, which onDestroy disposes
 * before the presenter drops the view.
 */
package com.lorlezo.lib_model.base.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.flyco.dialog.utils.StatusBarUtils
import com.jakewharton.rxbinding2.view.RxView
import com.kongzue.dialog.v3.InputDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.base.interfaces.IBaseRefreshView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.widget.RoundButton
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.wind.me.xskinloader.SkinManager

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * @Description Fragment基类
 * @param M Model
 * @param V IView
 * @param P IPresenter<V>
 */
abstract class BasePresenterFragment<M, V : IView, P : IPresenter<V>> : BaseFragment(), IBaseRefreshView<M>{

    /**
     * Acts only as a trigger, and its value is never read. postValue lets postEventResume run on
     * any thread, and several posts before dispatch reach onEventResume once, on the main thread.
     */
    private val baseRefreshState = MutableLiveData<Int>()
    override fun postEventResume() {
        baseRefreshState.postValue(1)
    }


    /**
     * Arguments stand in for an Activity's intent extras.
     */
    override fun getIntentData(): Bundle? = arguments

    /**
     * 获取Presenter对象
     */
    abstract fun getPresenter(): IPresenter<V>

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Created first: until this runs, addDispose's null-safe call discards subscriptions.
        compositeDisposable = CompositeDisposable()
        // Unchecked cast, so a subclass must itself implement V. The presenter has its view before
        // super.onActivityCreated runs.
        getPresenter().takeView(this as V)
        super.onActivityCreated(savedInstanceState)
        // With deferred loading on, the first refresh happens in setUserVisibleHint instead.
        if (!isUserVisibleHintLoad){
            getPresenter().refresh()
        }
        initData()
        // Clears earlier observers so a repeated onActivityCreated does not leave duplicate
        // observers behind, each calling onEventResume.
        baseRefreshState.removeObservers(this)
        baseRefreshState.observe(this, androidx.lifecycle.Observer {
            onEventResume()
        })
    }

    /**
     * dispose控制器
     */
    var compositeDisposable: CompositeDisposable?=null

    /**
     * Holds the empty or failure placeholder. It stays null unless isRefresh() returns true.
     */
    var mLayoutNull: ViewGroup?=null

    /**
     * Comes from the host activity's layout, not this fragment's, and is set only when isRefresh()
     * is true.
     */
    var mRefreshLayout: SmartRefreshLayout? = null
    // The getX() form some callers use for the property above.
    @JvmName("mRefreshLayoutOf") fun getMRefreshLayout() = mRefreshLayout

    /**
     * setRefreshLayout depends on the references that findViewById assigns, so this order matters.
     */
    override fun initView() {
        findViewById()
        setRefreshLayout()
    }

    /**
     * Subclass hook that runs right after the deferred refresh in setUserVisibleHint.
     */
    open fun userVisibleHintLoad() {

    }

    /**
     * 是否在Fragment可见时才加载
     */
    var isUserVisibleHintLoad = false
    /**
     * Set once by setUserVisibleHint and never reset here, so the deferred load runs at most once.
     */
    var isUserLoad = false //是否已经加载
    /**
     * 由ViewPager+Fragment引起的回调(告诉Fragment是否可见)
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // For example, a ViewPager page with deferred loading shown for the first time refreshes,
        // calls the hook and sets the flag. Later visibility changes skip this block.
        if (userVisibleHint && isUserVisibleHintLoad && !isUserLoad) {
            getPresenter().refresh()
            userVisibleHintLoad()
            isUserLoad = true
        }
    }

    /**
     * Returning false skips the view lookups, so every mRefreshLayout and mLayoutNull call below
     * does nothing.
     */
    open fun isRefresh(): Boolean = false

    open fun findViewById() {

        if (isRefresh()) {
            // Both casts throw if isRefresh() is true but the matching id is missing.
            mLayoutNull = mView.findViewById<View>(R.id.layoutNull) as ViewGroup
            mRefreshLayout = mActivity.findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout
        }
    }

    open fun setRefreshLayout() {
        // Pull-down follows isRefresh(), and load-more is always off.
        mRefreshLayout?.setEnableRefresh(isRefresh())
        mRefreshLayout?.setEnableLoadMore(false)
        mRefreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                getPresenter().refresh()
            }
        })
    }

    override fun hideRefresh() {
        mRefreshLayout?.finishRefresh()
    }

    /**
     * The value is ignored here. Subclasses override this method to bind it.
     */
    override fun showRefreshSuccess(value: M) {
        mRefreshLayout?.finishRefresh(true)
    }

    override fun showRefreshFail() {
        // Clears before adding, so repeated failures leave one placeholder, not a stack of them.
        mLayoutNull?.removeAllViews()
        mLayoutNull?.addView(showNullDataView())
        mRefreshLayout?.finishRefresh(false)
    }

    fun showNullNetworkView(): View {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.null_network, null)
        val btnRefresh = view.findViewById<View>(R.id.btnRefresh) as Button
        // throttleFirst passes the first click in each 300 ms window and drops the rest. For
        // example, taps at 0, 100 and 350 ms cause two refreshes.
        val disposable = RxView.clicks(btnRefresh).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe({
            getPresenter().refresh()
        })
        addDispose(disposable)
        return view
    }

    open fun showNullDataView(): View {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.null_data, null)
        return view
    }

    open fun showSchoolNullDataView(): View {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.null_data_school, null)
        return view
    }

    open fun showNullDataViewWhite(): View {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.null_data_white, null)
        return view
    }

    open fun showLogoNullDataView(content: String): View {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.null_data, null)
        // Inflating with a null root drops the layout's own params, so they are set here in code.
        view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        val ivImg = view.findViewById<ImageView>(R.id.iv_img)
        SkinManager.get().setImageDrawable(ivImg, R.drawable.search_no_data)
        // Square icon, 70 dp per side, converted to pixels.
        ivImg.layoutParams = LinearLayout.LayoutParams(SizeUtils.dp2px(70f), SizeUtils.dp2px(70f))
        val tvValue = view.findViewById<TextView>(R.id.tv_content)

        tvValue.text = content
        return view
    }

    open fun showNullDataView(content: String): View {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.null_data, null)
        val tvValue = view.findViewById<TextView>(R.id.tv_content)
        tvValue.text = content
        return view
    }

    /**
     * 显示空数据界面
     */
    fun showNullDataViews(resource: Int): View {
        val view = LayoutInflater.from(mActivity).inflate(resource, null)
        return view
    }

    /**
     * 显示空数据界面
     */
    fun showNullDataLayout() {

        // Empty state shows only rlEmpty and hides both the error panel and the content.
        rlEmptyError?.visibility = View.GONE
        rlEmpty?.visibility = View.VISIBLE
        frameContent?.visibility = View.GONE

    }

    @SuppressLint("CheckResult")
    fun showNullNetworkLayout() {
        // Removes any earlier placeholder before adding the network-error view.
        mLayoutNull?.removeAllViews()
        val view = LayoutInflater.from(mActivity).inflate(R.layout.null_network, null)
        val btnRefresh = view.findViewById<View>(R.id.btnRefresh) as Button
        RxView.clicks(btnRefresh).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe({
            getPresenter().refresh()
        })
        mLayoutNull?.addView(view)
        mLayoutNull?.visibility = View.VISIBLE
    }

    fun hideNullLayout() {
        // Returns to normal content by hiding both placeholder panels.
        rlEmptyError?.visibility = View.GONE
        rlEmpty?.visibility = View.GONE
        frameContent?.visibility = View.VISIBLE
    }

    /**
     * 存储Dispose
     * @param disposable Disposable
     */
    fun addDispose(disposable: Disposable) {
        compositeDisposable?.add(disposable)
    }

    override fun onDestroy() {
        // Runs before dropView, so no throttled click subscription reaches the presenter
        // afterwards.
        compositeDisposable?.dispose()
        super.onDestroy()
        getPresenter().dropView()
    }

    fun setSmartPadding(view: View?) {
        mActivity.let {
            // Top padding equals the status bar height, so the view starts below the status bar.
            view?.setPadding(0, StatusBarUtils.getHeight(it), 0, 0)
        }

    }

    /**
     * Error state shows the icon, the retry button and the tip, and hides the progress bar. Each
     * retry tap, throttled at 300 ms, runs listener.
     */
    override fun showLoadDataNetError(listener: () -> Unit) {
        rlEmptyError?.visibility = View.VISIBLE
        frameContent?.visibility = View.GONE
        rlEmptyError?.findViewById<ImageView?>(R.id.iv_error)?.visibility = View.VISIBLE
        rlEmptyError?.findViewById<ProgressBar?>(R.id.progress_error)?.visibility = View.GONE
        rlEmptyError?.findViewById<RoundButton?>(R.id.rb_retry)?.let {
            it.visibility = View.VISIBLE
            val disposable = RxView.clicks(it).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe({
                listener.invoke()
            })
            addDispose(disposable)
        }
        rlEmptyError?.findViewById<TextView>(R.id.tv_tips_error)?.let {
            it.visibility = View.VISIBLE
            it.text = StringUtils.getString(com.lorlezo.lib_common.R.string.network_error_hint_info)
        }

    }

    /**
     * Loading state reuses the error panel: spinner on, icon and retry button off, tip text still
     * shown.
     */
    override fun showLoadDataNetLoading() {

        rlEmptyError?.visibility = View.VISIBLE
        frameContent?.visibility = View.GONE
        rlEmptyError?.findViewById<ImageView?>(R.id.iv_error)?.visibility = View.GONE
        rlEmptyError?.findViewById<ProgressBar?>(R.id.progress_error)?.visibility = View.VISIBLE
        rlEmptyError?.findViewById<RoundButton?>(R.id.rb_retry)?.let {
            it.visibility = View.GONE
        }
        rlEmptyError?.findViewById<TextView>(R.id.tv_tips_error)?.let {
            it.visibility = View.VISIBLE
            it.text = StringUtils.getString(com.lorlezo.lib_common.R.string.network_error_hint_info)
        }
        // An empty listener makes the panel clickable, so it takes taps meant for views beneath
        // it.
        rlEmptyError?.setOnClickListener {
        }
    }

    /**
     * Hides the error or loading panel and shows the content again.
     */
    override fun showLoadDataNetSuccess() {
        rlEmptyError?.visibility = View.GONE
        frameContent?.visibility = View.VISIBLE
    }

    open fun defaultFootView(): View {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.recycle_view_default_foot_view, null)
        return view
    }

    fun showInputDialog(listener:(content:String)->Unit){
        InputDialog.show(mActivity as AppCompatActivity, "错题导出", "文件将会在系统处理完成后发送至您的邮箱", "发送", "取消")
                .setOkButton { baseDialog, v, inputStr ->
                    if(checkNotEmpty(inputStr)&&RegexUtils.isEmail(inputStr)){
                        // In this dialog library, false lets the dialog close after a valid
                        // address reaches listener.
                        listener(inputStr)
                        return@setOkButton false
                    }else{
                        // Returning true keeps the dialog open so the user can fix the address.
                        ToastUtils.showShort("请输入正确的邮箱格式")
                        return@setOkButton true
                    }
                }
    }

    fun showMessageDialog(content:String="是否确认？",
                          cancel:String="取消",confirm:String="确认",
                          rightBtnColor:Int= R.color.blue_3982f7,cancelable:Boolean=true
                          , listener:(isConfirm:Boolean)->Unit
    ) {
        // DialogHelper takes cancelable before rightBtnColor, the reverse of this method's
        // parameter order.
        DialogHelper.showDialog(mActivity,content,cancel,confirm,cancelable,rightBtnColor,listener)
    }



}
