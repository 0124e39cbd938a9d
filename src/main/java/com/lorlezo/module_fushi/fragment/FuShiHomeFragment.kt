/*
 * Shows a home screen with an optional top ad banner, a list of items and a bottom share sheet.
 * `initView` sets up the list and the header share icon, and the presenter then calls back
 * `showAdInfo` and `showoList` with loaded data. The presenter also keeps the app id/type (from
 * the fragment arguments) and the share info that the share buttons read. Tapping the share icon
 * builds the popup once, fills it in `getChildView`, and each share button calls `ShareUtils` with
 * the presenter's share info.
 */
package com.lorlezo.module_fushi.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.ReTestAdData
import com.lorlezo.lib_model.bean.fushi.ReTestHomeItemData
import com.lorlezo.lib_model.help.RecycleViewDivider
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.lib_model.widget.CommonPopBuilder
import com.lorlezo.lib_model.widget.CommonPopWindow
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.activity.FuShiHomeActivity
import com.lorlezo.module_fushi.adapter.ReTestHomeAdapter
import com.lorlezo.module_fushi.contract.FuShiHomeContract
import com.lorlezo.module_fushi.presenter.FuShiHomePresenter
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_fushi_home.*
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * Acts as the contract's view and as the popup builder's click listener, so the share layout's
 * child views are wired in `getChildView`.
 */
class FuShiHomeFragment : BasePresenterFragment<String, FuShiHomeContract.View, FuShiHomeContract.Presenter>(), FuShiHomeContract.View, CommonPopBuilder.ViewClickListener {
    /**
     * Built on the first `showShareDialog` call, then reused for later taps.
     */
    var shareDialog: CommonPopWindow? = null
    override fun getPresenter(): IPresenter<FuShiHomeContract.View> {
       return mPresenter
    }
    /**
     * Holds `appId`, `appType` and `shareInfo`; this fragment reads all three later, so it must be
     * the same instance that `getPresenter` returns.
     */
    var mPresenter = FuShiHomePresenter()
    var mAdapter = ReTestHomeAdapter()
    override fun initLayoutId(): Int = R.layout.fragment_fushi_home
    override fun initView() {
        // Keys are absent when `getInstance` got null, so the presenter then receives null; the
        // cast below requires the host to be a `FuShiHomeActivity`.
        mPresenter.setAppIdType(arguments?.getString("app_id"), arguments?.getString("app_type"))
        (mActivity as FuShiHomeActivity).setDefaultRightIcon(R.drawable.share_icon, Consumer {
            showShareDialog()
        })
        recycle_view.layoutManager = LinearLayoutManager(mActivity)
        recycle_view.setHasFixedSize(true)
        recycle_view.adapter = mAdapter
        // The adapter shows this view whenever it holds no items, e.g. before `showoList` runs or
        // after an empty list.
        mAdapter.setEmptyView(showLogoNullDataView("暂无数据"))
        // Rows are separated by a 13 dp divider, black in night mode and `color_f8f8f8` otherwise.
        if (NightModeUtil.isNightMode()) {
            recycle_view.addItemDecoration(
                RecycleViewDivider(mActivity, 0, SizeUtils.dp2px(
                    13f), mActivity.resources.getColor(R.color.black_000000)))

        }else{
            recycle_view.addItemDecoration(
                RecycleViewDivider(mActivity, 0, SizeUtils.dp2px(
                    13f), mActivity.resources.getColor(R.color.color_f8f8f8)))
        }
    }

    @SuppressLint("CheckResult")
    override fun showAdInfo(adInfo : ReTestAdData) {
        // A null, empty or "0" `is_jump` hides the banner; any other value, e.g. "1", loads the
        // image and makes it clickable.
        if (adInfo.is_jump.isNullOrEmpty() || "0" == adInfo.is_jump){
            rl_top_img.visibility=View.GONE
        }else{
            rl_top_img.visibility=View.VISIBLE
            Glide.with(mActivity).load(adInfo.ad_img).into(title_img)
            // `throttleFirst(300 ms)` passes the first tap and drops further taps within the next
            // 300 ms, so one burst of taps opens the link once.
            RxView.clicks(title_img).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    ADJumpUtils.jumpActivityNew(adInfo.jump_link, adInfo.jump_type, mActivity)
                }
        }
    }
    override fun showoList(mList: List<ReTestHomeItemData>) {
        // Id and type are given to the adapter before the data so the new rows bind with them.
        mAdapter.setAppIdType(mPresenter.appId,mPresenter.appType)
        mAdapter.setNewData(mList)
    }

    /**
     * Share results are reported only as short toasts for success, error and cancel.
     */
    private val mShareListener = object : ShareUtils.ShareListener {
        override fun onReuslt(type: ShareUtils.SHARE_TYPE) {
            ToastUtils.showShort("分享成功")
        }

        override fun onError(type: ShareUtils.SHARE_TYPE, arg1: Throwable) {
            ToastUtils.showShort("分享失败")
        }

        override fun onCancel(type: ShareUtils.SHARE_TYPE) {
            ToastUtils.showShort("分享取消")
        }
    }
    companion object {
        /**
         * Null id or type leaves that key out of the bundle; `initView` then reads it as null.
         */
        fun getInstance(appId: String?, appType: String?): FuShiHomeFragment {
            val appHomeFragment = FuShiHomeFragment()
            val bundle = Bundle()
            appId?.let {
                bundle.putString("app_id", it)
            }
            appType?.let {
                bundle.putString("app_type", it)
            }
            appHomeFragment.arguments = bundle
            return appHomeFragment
        }
    }
    private fun showShareDialog() {
        val weakReference = WeakReference<Context>(mActivity)
        weakReference.get()?.let {
            // The popup is built only once; later taps just show it again.
            if (null == shareDialog) {
                shareDialog = CommonPopBuilder()
                    .setView(R.layout.pop_share_wx_qq)
                    .setView(R.layout.pop_share_wx_qq)
                    .setBackgroundDrawable(BitmapDrawable())
                    .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setViewOnClickListener(this)
                    .setOutsideTouchable(false)
                    .setBackgroundDarkEnable(true)
                    .setBackgroundAlpha(.6f)
                    .setTitle("分享至:")
                    .build(weakReference.get())
            }
            // Shown at the bottom of `root_view` with no offset.
            shareDialog?.showAtLocation(mView.findViewById<View>(R.id.root_view), Gravity.BOTTOM, 0, 0)
        }
    }
    override fun getChildView(popupWindow: PopupWindow?, view: View?, mLayoutResId: Int) {
        // Only the share layout is handled; the hint title and subtitle are hidden, and each
        // button is throttled to one tap per 300 ms.
        if (mLayoutResId == R.layout.pop_share_wx_qq) {
            view?.findViewById<View>(R.id.hint_title)!!.visibility = View.GONE
            view.findViewById<View>(R.id.hint_son_title)!!.visibility = View.GONE
            RxView.clicks(view.findViewById(R.id.tv_cancel)!!).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe { popupWindow?.dismiss() }
            RxView.clicks(view.findViewById(R.id.ll_wx_friend)!!).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    // Shares first, then closes the popup whether or not sharing starts.
                    shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN)
                    popupWindow?.dismiss()
                }
            RxView.clicks(view.findViewById(R.id.ll_wx_around)!!).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE)
                    popupWindow?.dismiss()
                }
            RxView.clicks(view.findViewById(R.id.ll_qq_class)!!).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    shareWXAndQQ(ShareUtils.SHARE_TYPE.QQ)
                    popupWindow?.dismiss()
                }
        }
    }

    /**
     * Maps the share type to its `ShareUtils` call with title, introduction and url, and an empty
     * string as the fourth argument; nothing happens if the presenter has no `shareInfo` yet.
     */
    private fun shareWXAndQQ(v: ShareUtils.SHARE_TYPE) {
        if (v == ShareUtils.SHARE_TYPE.QQ) {
            mPresenter.shareInfo?.let {
                ShareUtils.shareQQ(mActivity as Activity, it.title, it.introduction, "", it.url, mShareListener)
            }
        } else if (v == ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE) {
            mPresenter.shareInfo?.let {
                ShareUtils.shareWeiXinCircle(mActivity as Activity, it.title, it.introduction, "", it.url, mShareListener)
            }
        } else if (v == ShareUtils.SHARE_TYPE.WEIXIN) {
            mPresenter.shareInfo?.let {
                ShareUtils.shareWeiXin(mActivity as Activity, it.title, it.introduction, "", it.url, mShareListener)
            }
        }
    }
}
