/*
 * Shows a tab page with one button that opens the random-question screen through ARouter.
 * newInstance packs the tab and app values into the fragment arguments. initView reads them back,
 * converting the app id and type with detailAppId and detailAppType. A tap by a logged-in user
 * forwards all four values as route extras. On each resume it turns off the search and select
 * icons of the parent TiKuHomeItemOnlineFragment.
 */
package com.lorlezo.module_tiku_online.fragment

import android.annotation.SuppressLint
import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.RandQuestionContract
import com.lorlezo.module_tiku_online.presenter.RandQuestionPresenter

import java.util.concurrent.TimeUnit

class RandomQuestionFragment :
    LazyBaseFragmentForVp2<String, RandQuestionContract.View, RandQuestionContract.Presenter>(),
    RandQuestionContract.View {


    /**
     * Filled from the arguments in initView and forwarded as extras on navigation.
     */
    var tab_key: String? = null
    var tab_type: String? = null
    var appId: String? = ""
    var appType: String? = ""

    companion object {
        fun newInstance(
            tabType: String?,
            tabKey: String?,
            appId: String?,
            appType: String?
        ): RandomQuestionFragment {
            val fragment = RandomQuestionFragment()
            val bundle = Bundle()
            // A null tab type is stored as "", so the "1" default in initView applies only when
            // the key is absent. With newInstance(null, …), tab_type ends up "" rather than "1".
            bundle.putString("tab_type", tabType?:"")
            bundle.putString("tab_key", tabKey?:"")
            // App values are stored as given and may be null. In initView, a null value skips the
            // let, and the field becomes null instead of keeping its "" default.
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            fragment.arguments = bundle
            return fragment
        }
    }

    var mPresenter = RandQuestionPresenter()

    override fun initLayoutId(): Int {
        return R.layout.activity_random_theme
    }

    override fun getPresenter(): IPresenter<RandQuestionContract.View> {
        return mPresenter
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        arguments?.apply {
            tab_type = getString("tab_type", "1")
            tab_key = getString("tab_key", "")
        }
        appId = arguments?.getString("app_id")?.let { detailAppId(it) }
        appType = arguments?.getString("app_type")?.let { detailAppType(it) }
        RxView.clicks(mView.findViewById(R.id.tv_enter_random))
            .throttleFirst(300L, TimeUnit.MILLISECONDS)
            .subscribe {
                // Taps while logged out do nothing and show no prompt.
                if (UserUtils.isLogin()) {
                    ARouter.getInstance()
                        .build("/online/TiKuOnlineRandomActivity")
                        .withString("tab_key", tab_key)
                        .withString("tab_type", tab_type)
                        .withString("app_id", appId)
                        .withString("app_type", appType)
                        .navigation()
                }
            }
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        setHomeRightIcon()
    }

    /**
     * Casts parentFragment directly, so this fragment must be hosted inside a
     * TiKuHomeItemOnlineFragment or a resume will throw ClassCastException.
     */
    private fun setHomeRightIcon(){
        (parentFragment as TiKuHomeItemOnlineFragment).setSearchIcon(false)
        (parentFragment as TiKuHomeItemOnlineFragment).setSelectIcon(false)
    }
}
