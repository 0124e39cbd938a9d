/*
 * Shows a look count fetched from the presenter on every resume, and forwards taps on the share
 * icon and the check button to the presenter. initView must run before shareChuShi, because it
 * creates the UnlockHelper that displays the presenter's ChuShiUnlockBean.
 */
package com.lorlezo.module_fushi.fragment

import android.os.Bundle

import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.ChuShiUnlockBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.activity.ChuShiCJActivity
import com.lorlezo.module_fushi.contract.ChuShiCJContract
import com.lorlezo.module_fushi.presenter.ChuShiCJPresenter

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.fragment_chushi_cj.*

class ChuShiCJFragment :
    BasePresenterFragment<String, ChuShiCJContract.View, ChuShiCJContract.Presenter>(),
    ChuShiCJContract.View {


    companion object {
        fun getInstance(appId: String?, appType: String?): ChuShiCJFragment {
            val fragment = ChuShiCJFragment()
            val bundle = Bundle()
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            fragment.arguments = bundle
            return fragment
        }

    }

    private var unlockHelper: UnlockHelper? = null
    var mPresenter: ChuShiCJPresenter = ChuShiCJPresenter()

    override fun getPresenter(): IPresenter<ChuShiCJContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_chushi_cj

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first, so the count shown through showLookNum is
        // refreshed after the user returns from another screen.
        mPresenter.getLookNum()
    }

    override fun initView() {
        mPresenter.setAppIdType(arguments?.getString("app_id"), arguments?.getString("app_type"))
        unlockHelper = UnlockHelper(mActivity)
        // Halves the top image's opacity in night mode and restores full opacity otherwise.
        if (NightModeUtil.isNightMode()) {
            iv_top_bg.alpha = 0.5f
        } else {
            iv_top_bg.alpha = 1f
        }
        (mActivity as ChuShiCJActivity).setDefaultRightIcon(R.drawable.share_icon, Consumer {
            mPresenter.shareChuShi()
        })
        tv_check_cj.clickWithTrigger {
            mPresenter.toNext()
        }
    }

    override fun showLookNum(num: String?) {
        tv_look_num.text = num
    }

    override fun shareChuShi(unlockBean: ChuShiUnlockBean) {
        // The presenter calls this with the bean, and nothing is shown if unlockHelper is still
        // null.
        unlockHelper?.init(unlockBean)?.showUnlock()
    }


}
