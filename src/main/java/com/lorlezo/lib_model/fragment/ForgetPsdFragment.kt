/*
 * Runs the forgot-password screen, where the user enters a phone number and an SMS code. Tapping
 * the get-code button asks the presenter for verification data, which comes back through
 * showVerifyDialog. When the dialog reports success through VerifySuccess, the presenter requests
 * the SMS code and the countdown starts. Tapping next has the presenter check the mobile number,
 * and the presenter then calls toNext. The two empty flags are shared between the text watchers
 * and changeBtnBg, and initView must run first because it creates the dialog and the timer.
 */
package com.lorlezo.lib_model.fragment

import com.lorlezo.lib_model.base.interfaces.IPresenter
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.BarUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.activity.LoginActivity
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import com.lorlezo.lib_model.contract.ForgetPsdConstract
import com.lorlezo.lib_model.dialog.VerifyCodeDialog
import com.lorlezo.lib_model.help.TimeDownHelper
import com.lorlezo.lib_model.presenter.ForgetPsdPresenter
import com.wind.me.xskinloader.SkinManager

class ForgetPsdFragment : BasePresenterFragment<String, ForgetPsdConstract.View, ForgetPsdConstract.Presenter>(), View.OnClickListener, ForgetPsdConstract.View, VerifyCodeDialog.VerifyCodeDialogListener {

    var timerHelper: TimeDownHelper? = null
    var verifyDialog: VerifyCodeDialog? = null
    /**
     * Both flags start true to match the empty fields, so the next button's background only
     * switches once both watchers have seen text.
     */
    var phoneIsEmpty = true
    var codeIsEmpty = true

    private var presenter: ForgetPsdPresenter = ForgetPsdPresenter()
    override fun getPresenter(): IPresenter<ForgetPsdConstract.View> = presenter

    override fun initLayoutId(): Int {
        return R.layout.fragment_forgot_psd
    }

    override fun initView() {
        val forget_psd_back = mView.findViewById<View>(R.id.forget_psd_back)
        // This edits the back button's existing layout params so that the button sits below the
        // status bar.
        val params = forget_psd_back.layoutParams as LinearLayout.LayoutParams
        params.topMargin = BarUtils.getStatusBarHeight()
        getView()!!.findViewById<ImageView>(R.id.forget_psd_back).setOnClickListener(this)
        getView()!!.findViewById<TextView>(R.id.forget_psd_next).setOnClickListener(this)
        getView()!!.findViewById<TextView>(R.id.forget_psd_get_msg_code).setOnClickListener(this)
        getView()!!.findViewById<EditText>(R.id.forget_psd_phone).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Watches the phone field, recoloring the get-code text and then re-evaluating the
                // next button on every edit.
                phoneIsEmpty = TextUtils.isEmpty(s)
                if (phoneIsEmpty) {
                    SkinManager.get().setTextViewColor(getView()!!.findViewById(R.id.forget_psd_get_msg_code), R.color.gray_333333)
                } else {
                    SkinManager.get().setTextViewColor(getView()!!.findViewById(R.id.forget_psd_get_msg_code), R.color.blue_3982f7)
                }
                changeBtnBg()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        // Watches the code field, which only affects the next button's background.
        getView()!!.findViewById<EditText>(R.id.forget_psd_msg_verify_code).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                codeIsEmpty = TextUtils.isEmpty(s)
                changeBtnBg()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        verifyDialog = VerifyCodeDialog(mActivity)
        verifyDialog?.setVerifyClickListener(this)
        // The countdown is bound to the same TextView that triggers getVerifyCode.
        timerHelper = TimeDownHelper(getView()!!.findViewById<TextView>(R.id.forget_psd_get_msg_code))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.forget_psd_back -> mActivity.onBackPressed()
            // Input is not validated here, because the presenter reads it back through getPhone
            // and getMsgCode.
            R.id.forget_psd_next -> presenter.checkMobile()
            R.id.forget_psd_get_msg_code -> presenter.getVerifyCode()
        }
    }

    override fun getPhone(): String {
        // Trimmed, so a phone made only of spaces yields an empty string even though phoneIsEmpty
        // is false.
        return getView()!!.findViewById<EditText>(R.id.forget_psd_phone).text.toString().trim()
    }

    override fun getMsgCode(): String {
        return getView()!!.findViewById<EditText>(R.id.forget_psd_msg_verify_code).text.toString().trim()
    }


    /**
     * This changes only the background, and the next button's click listener stays active in
     * either state.
     */
    fun changeBtnBg() {
        if (!phoneIsEmpty && !codeIsEmpty) {
            SkinManager.get().setViewBackground(getView()!!.findViewById<TextView>(R.id.forget_psd_next), R.drawable.blue_btn_clickable_radius_6_bg)
        } else {
            SkinManager.get().setViewBackground(getView()!!.findViewById<TextView>(R.id.forget_psd_next), R.drawable.blue_btn_unclicked_radius_6_bg)
        }
    }

    override fun showVerifyDialog(verifyData: VerifyCodeData) {
        // The dialog is shown only if it is hidden and is then given the new data. A refresh
        // therefore updates an open dialog instead of reopening it.
        verifyDialog?.let {
            if (!it.isShowing) {
                it.show()
            }
            it.setData(verifyData)
        }
    }

    /**
     * A refresh reuses getVerifyCode, and its result returns through showVerifyDialog.
     */
    override fun refreshImgClick() {
        presenter.getVerifyCode()
    }

    override fun VerifySuccess(verifyCode: String) {
        // Both the SMS request and the countdown sit inside let, so neither happens if initView
        // has not created the dialog.
        verifyDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
            presenter.getMsgVerifyCode(verifyCode)
            timerHelper?.startTimer()
        }
    }

    override fun toNext() {
        // Phone and code are read at call time and passed as arguments under the keys "mobile" and
        // "code", with from_type set to 1. The cast fails if the host activity is not a
        // LoginActivity.
        val modifyUserPsdFragment = ModifyUserPsdFragment()
        val bundle = Bundle()
        bundle.putString("mobile", getPhone())
        bundle.putString("code", getMsgCode())
        bundle.putInt("from_type", 1)
        modifyUserPsdFragment.arguments = bundle
        (mActivity as LoginActivity).skipToFragment(this, modifyUserPsdFragment)
    }



}
