/*
 * Collects an error-correction report from three text fields and hands submission to
 * TiKuErrorCorrectionPresenter. The presenter reads the title, explanation and other text through
 * the view getters and can read the host activity's intent through getIntent. A tap on submit
 * first checks the network, then calls addErrorCorrection only if at least one field has text.
 */
package com.lorlezo.module_tiku.fragment

import android.content.Intent

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.contract.TiKuErrorCorrectionContract
import com.lorlezo.module_tiku.presenter.TiKuErrorCorrectionPresenter
import kotlinx.android.synthetic.main.activity_error_correction.*

class ErrorCorrectionFragment : BasePresenterFragment<String, TiKuErrorCorrectionContract.View,
        TiKuErrorCorrectionContract.Presenter>(), TiKuErrorCorrectionContract.View {
    override fun initLayoutId(): Int {
        return R.layout.activity_error_correction
    }

    private val mPresenter = TiKuErrorCorrectionPresenter()

    override fun getPresenter(): TiKuErrorCorrectionPresenter {
        return mPresenter
    }

    override fun getContentTitle(): String {
        return et_title.text.toString()
    }

    override fun getContentExplain(): String {
        return et_explain.text.toString()
    }

    override fun getContentOther(): String {
        return et_other.text.toString()
    }

    override fun getIntent(): Intent? {
        // Returns the intent of the activity that hosts this fragment, not one owned by the
        // fragment.
        return mActivity.intent
    }

    override fun initView() {
        super.initView()
        tv_submit.applyNightMode()
        // clickWithTrigger is used for the submit tap rather than a plain click listener.
        tv_submit.clickWithTrigger {
            // With no connection, a short toast is shown and nothing is sent.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort("当前无网络，请检查网络设置")
                return@clickWithTrigger
            }
            // Only one non-empty field is needed, so a report with just the "other" field filled
            // is still submitted.
            if (et_title.text.toString().isNotEmpty() || et_other.text.toString().isNotEmpty() || et_explain.text.toString().isNotEmpty()) {
                mPresenter.addErrorCorrection()
            } else {
                ToastUtils.showShort("内容不能为空")
            }
        }
    }
}
