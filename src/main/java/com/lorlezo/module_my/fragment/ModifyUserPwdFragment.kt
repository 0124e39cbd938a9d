/*
 * Lets a signed-in user change their password with an SMS code. Tapping the get-code button asks
 * the presenter for an image check, which comes back through showVerifyDialog. When the dialog
 * reports success, VerifySuccess requests the SMS code and starts a countdown on that button.
 * Submitting checks the code and a 6–16 character password, then calls modifyUserPsd, and
 * modifySuccess leaves the screen. Text watchers restyle the submit button as the user types.
 */
package com.lorlezo.module_my.fragment

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import com.lorlezo.lib_model.dialog.VerifyCodeDialog
import com.lorlezo.lib_model.help.TimeDownHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.R
import com.lorlezo.module_my.activity.EditUserInfoActivity
import com.lorlezo.module_my.contract.ModifyUserNickContract
import com.lorlezo.module_my.presenter.ModifyUserNickPresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_modify_user_pwd.*

class ModifyUserPwdFragment : BasePresenterFragment<String, ModifyUserNickContract.View, ModifyUserNickContract.Presenter>(), ModifyUserNickContract.View, VerifyCodeDialog.VerifyCodeDialogListener {

    // Created in initView and shared by showVerifyDialog and VerifySuccess, so those callbacks do
    // nothing before initView runs.
    var verifyDialog: VerifyCodeDialog? = null
    // The same instance is returned by getPresenter, so the base class and the click handlers use
    // one presenter.
    var mPresenter = ModifyUserNickPresenter()

    override fun initLayoutId(): Int = R.layout.fragment_modify_user_pwd
    override fun getPresenter(): ModifyUserNickPresenter = mPresenter
    override fun initView() {
        (mActivity as EditUserInfoActivity).setDefaultTitle("修改密码")
        // The masking below needs at least four characters, or substring throws; for example,
        // 12345678901 becomes 123****8901.
        val phone = UserUtils.getUserPhone()
        // Show the phone number with its middle digits masked
        val phoneInfo =
            StringBuilder().append(phone.substring(0, 3)).append("****")
                .append(phone.substring(phone.length - 4, phone.length))
        modify_pwd_phone_info.text = "您的登录的手机号是: $phoneInfo"
        modify_user_pwd_get_code.setOnClickListener {
            mPresenter.getVerifyCode()
        }
        verifyDialog = VerifyCodeDialog(mActivity)
        verifyDialog?.setVerifyClickListener(this)
        // Bound to the get-code button and started only from VerifySuccess.
        timerHelper = TimeDownHelper(modify_user_pwd_get_code)
        modify_user_pwd_btn.setOnClickListener {
            val code = modify_user_pwd_code.text
            if (TextUtils.isEmpty(code.trim().toString())) {
                ToastUtils.showShort("请输入验证码")
                return@setOnClickListener
            }
            val pwd = modify_user_pwd_new_pwd.text
            if (TextUtils.isEmpty(pwd.trim().toString())) {
                ToastUtils.showShort("请输入密码")
                return@setOnClickListener
            }

            // The length is measured after trimming, so " abc12 " counts as 5 characters and is
            // rejected; the trimmed text is also what gets sent.
            if (modify_user_pwd_new_pwd.text.trim().length < 6 || modify_user_pwd_new_pwd.text.trim().length > 16) {
                ToastUtils.showShort("请输入6-16位密码")
                return@setOnClickListener
            }
            // The phone is read again from UserUtils here rather than reused from initView.
            mPresenter.modifyUserPsd(
                modify_user_pwd_code.text.trim().toString(),
                modify_user_pwd_new_pwd.text.trim().toString(),
                UserUtils.getUserPhone()
            )
        }
        addListener()
        // showPsd starts false, so the first tap reveals the password; after each switch,
        // setSelection moves the cursor back to the end of the text.
        modify_user_pwd_look_img.setOnClickListener {
            if (showPsd) {
                modify_user_pwd_new_pwd.transformationMethod = PasswordTransformationMethod()
                modify_user_pwd_new_pwd.setSelection(modify_user_pwd_new_pwd.text.length)
                SkinManager.get().setImageDrawable(modify_user_pwd_look_img, R.drawable.hide_psd_icon)
                showPsd = false
            } else {
                modify_user_pwd_new_pwd.transformationMethod = HideReturnsTransformationMethod()
                modify_user_pwd_new_pwd.setSelection(modify_user_pwd_new_pwd.text.length)
                SkinManager.get().setImageDrawable(modify_user_pwd_look_img, R.drawable.show_psd_icon)
                showPsd = true
            }
        }
    }

    // Tracks whether the new password is currently shown as plain text.
    var showPsd = false

    var timerHelper: TimeDownHelper? = null

    // Both fields share one watcher behaviour, so editing either one re-evaluates the submit
    // button.
    fun addListener() {
        modify_user_pwd_code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                changeBtnStatus()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


            }
        })

        modify_user_pwd_new_pwd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                changeBtnStatus()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


            }
        })

    }

    // Changes only the button's background, not whether it can be clicked; the submit handler
    // still runs its own checks, which follow the same empty and 6–16 rules.
    fun changeBtnStatus() {
        val codeInfo = modify_user_pwd_code.text
        val pwdInfo = modify_user_pwd_new_pwd.text
        if (TextUtils.isEmpty(pwdInfo.trim().toString()) ||
            TextUtils.isEmpty(codeInfo.trim().toString()) ||
            modify_user_pwd_new_pwd.text.trim().toString().length < 6 || modify_user_pwd_new_pwd.text.trim().toString().length > 16
        ) {
            SkinManager.get()
                .setViewBackground(modify_user_pwd_btn, R.drawable.blue_btn_unclicked_radius_6_bg)


        } else {
            SkinManager.get()
                .setViewBackground(modify_user_pwd_btn, R.drawable.blue_btn_clickable_radius_6_bg)
        }
    }


    // Called after the presenter reports the change, and closes this screen through the activity's
    // back handling.
    override fun modifySuccess() {
        mActivity.onBackPressed()
    }

    // Required by the shared contract; returns an empty string because this screen has no
    // nickname.
    override fun getUserNickName(): String {
        return ""
    }

    // Shows the dialog only if it is hidden, but always sets its data, so a refreshed image
    // replaces the old one in a dialog that is already open.
    override fun showVerifyDialog(verifyData: VerifyCodeData) {
        verifyDialog?.apply {
            if (!verifyDialog!!.isShowing) {
                verifyDialog!!.show()
            }
            setData(verifyData)
        }
    }

    // The dialog asks for a new image, which re-runs the same request as the get-code button.
    override fun refreshImgClick() {
        mPresenter.getVerifyCode()
    }

    // Closes the dialog, sends the entered image code with the SMS request, and starts the
    // countdown at once, without waiting for the SMS result.
    override fun VerifySuccess(verifyCode: String) {
        verifyDialog?.apply {
            if (verifyDialog!!.isShowing) {
                verifyDialog!!.dismiss()
            }
            mPresenter.getMsgCode(verifyCode)
            timerHelper?.startTimer()
        }
    }
}
