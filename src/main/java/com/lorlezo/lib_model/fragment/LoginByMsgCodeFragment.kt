/*
 * Runs the login screen where the user signs in with a phone number and an SMS code, acting as the
 * view side of LoginContract while LoginPresenter makes the requests. Tapping the get-code link
 * asks the presenter for an image verification code, and showVerifyDialog shows it. When the
 * dialog reports VerifySuccess, the SMS code is requested and a countdown starts on that same
 * link. The login button calls the presenter, which answers through loginSuccess or toNext, while
 * the phone, msgVerifyCode and isSelectUserAgreement overrides give it the current input. The
 * typed phone is kept across pauses, hiding and switching to password login through
 * TiKuOnLineHelper and shared preferences.
 */
package com.lorlezo.lib_model.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.activity.LoginActivity
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import com.lorlezo.lib_model.contract.LoginContract
import com.lorlezo.lib_model.dialog.VerifyCodeDialog
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.TimeDownHelper
import com.lorlezo.lib_model.presenter.LoginPresenter
import com.lorlezo.lib_model.util.JPushUtils
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lib_model.util.UserUtils
import com.wind.me.xskinloader.SkinManager

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

/**
 * Implements the dialog listener as well, so the image-code dialog reports refresh and success
 * back here.
 */
class LoginByMsgCodeFragment : BasePresenterFragment<String, LoginContract.View, LoginContract.Presenter>(), LoginContract.View, View.OnClickListener, VerifyCodeDialog.VerifyCodeDialogListener {

    var timerHelper: TimeDownHelper? = null
    var verifyDialog: VerifyCodeDialog? = null
    /**
     * getPresenter returns this same instance, so calls made here and through the base class reach
     * one presenter.
     */
    var mPresenter: LoginPresenter = LoginPresenter()
    /**
     * Both flags start true, so the login button keeps its unclickable background until both text
     * watchers have seen input.
     */
    var phoneIsEmpty = true
    var msgCodeIsEmpty = true
    /**
     * Read from the "from_type_" argument and passed on to the password, modify-password and
     * choose-tiku screens. In loginSuccess, "welcome" opens the home page, and any other value
     * posts ONLINE_REFRESH_TAB and finishes.
     */
    var fromType = ""

    override fun getPresenter(): IPresenter<LoginContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_login
    }

    /**
     * Read from the view on each access, so requireView throws if this is called after the view
     * has been destroyed.
     */
    override val phone: String get() {
        return requireView().findViewById<EditText>(R.id.verify_code_phone)?.text?.trim().toString()
    }

    override fun initView() {
        arguments?.let {
            fromType = it.getString("from_type_", "")
            LogUtils.d("xiaoming", "LoginByMsgCodeFragment.initView", "from", fromType)
        }
        // Pushes the title below the status bar, and assumes the title's parent is a
        // RelativeLayout, since the cast throws otherwise.
        mView.findViewById<View>(R.id.verify_code_title_layout).apply {
            (this.layoutParams as RelativeLayout.LayoutParams).let { it.topMargin = BarUtils.getStatusBarHeight() }
        }
        requireView().findViewById<ImageView>(R.id.verify_code_close_img).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.verify_code_get_code).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.verify_code_back_img).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.verify_code_login_btn).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.verify_code_psd_login).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.login_user_agreement_tv).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.login_user_privacy_tv).setOnClickListener(this)
        addEdittextListener()
        verifyDialog = VerifyCodeDialog(mActivity)
        verifyDialog?.setVerifyClickListener(this)
        // The countdown writes into the get-code TextView and is cancelled in onDestroyView.
        timerHelper = TimeDownHelper(requireView().findViewById<TextView>(R.id.verify_code_get_code))
        // throttleFirst drops taps that come within 300 ms of an accepted tap, so a double tap
        // opens only one screen.
        addDispose(RxView.clicks(requireView().findViewById<TextView>(R.id.tv_custom))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    openTouristsHomePage()
                })

    }

    private fun resetJpushId(){
        try {
            // The alias is only set when isOnlyLogin is false. Any exception is printed and
            // swallowed, so the login call that follows still runs.
            if (!UserUtils.isOnlyLogin()) {
                LogUtils.d("xiaoming","重置jpush")
                // The alias is the MD5 of the push app name joined with the MD5 of the MAC
                // address.
                val aliasName = Md5Util.MD5Encode(Constants.APP_NAME_PUSH+Md5Util.MD5Encode(UUID10Utils.getMacAddress()))
                JPushUtils.setAlias(mActivity, aliasName)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }


    private fun addEdittextListener() {
        // An empty phone hides the clear icon with INVISIBLE, which keeps its layout space, and
        // greys the get-code link. Any text shows the icon and turns the link blue. Both cases
        // then restyle the login button.
        requireView().findViewById<EditText>(R.id.verify_code_phone).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s)) {
                    requireView().findViewById<ImageView>(R.id.verify_code_close_img).visibility = View.INVISIBLE
                    SkinManager.get().setTextViewColor(requireView().findViewById<TextView>(R.id.verify_code_get_code), R.color.gray_cccccc)
                    phoneIsEmpty = true

                } else {
                    phoneIsEmpty = false
                    requireView().findViewById<ImageView>(R.id.verify_code_close_img).visibility = View.VISIBLE
                    SkinManager.get().setTextViewColor(requireView().findViewById<TextView>(R.id.verify_code_get_code), R.color.blue_3982f7)
                }
                changeBtnStatus()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Only the empty state of the SMS code matters here; its content is read later through
        // msgVerifyCode.
        requireView().findViewById<EditText>(R.id.verify_code_msg_verify_code).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                msgCodeIsEmpty = TextUtils.isEmpty(s)
                changeBtnStatus()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        requireView().findViewById<CheckBox>(R.id.verify_code_check_box).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                requireView().findViewById<TextView>(R.id.login_user_agreement_hint).text = "我已同意"
            } else {
                requireView().findViewById<TextView>(R.id.login_user_agreement_hint).text = "我已同意"
            }
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.verify_code_close_img -> {
                //清除输入框
                requireView().findViewById<EditText>(R.id.verify_code_phone).setText("")
            }
            R.id.verify_code_get_code -> {
                //获取验证码
                if (checkVerifyCodeTime()) {
                    mPresenter.getVerifyCode()
                } else {
                    ToastUtils.showShort("一小时内最多获取五次")
                }
            }
            R.id.verify_code_back_img -> {
                mActivity.finish()
            }
            R.id.verify_code_login_btn -> {
                //  登录
                //设置极光推送ID
                resetJpushId()
                // resetJpushId runs before the login request, whatever the login result turns out
                // to be.
                mPresenter.toLogin()


            }

            R.id.verify_code_psd_login -> {
                //  手机号+密码登录
                TiKuOnLineHelper.saveLoginPhone(requireView().findViewById<EditText>(R.id.verify_code_phone).text.toString())
                (mActivity as LoginActivity).skipToFragment(this, LoginByPsdFragment().apply {
                    val bundle = Bundle()
                    LogUtils.d("xiaoming",
                            "LoginByMsgCodeFragment.onClick",
                        "from",
                        fromType
                    )
                    bundle.putString("from_type_",this@LoginByMsgCodeFragment.fromType)
                    this.arguments = bundle
                })
            }

            R.id.login_user_agreement_tv -> {
                // 用户协议
                ARouter.getInstance().build("/module_model/WebViewActivity")
                        .withString("web_view_title", "用户协议")
                        .withString("web_view_url", Constants.userAgreementUrl)
                        .navigation()
            }

            R.id.login_user_privacy_tv -> {
                // 用户隐私政策
                ARouter.getInstance().build("/module_model/WebViewActivity")
                        .withString("web_view_title", "隐私政策")
                        .withString("web_view_url", Constants.privacyUrl)
                        .navigation()
            }
        }

    }

    override fun showBackLayout() {
        //显示返回键
        requireView().findViewById<ImageView>(R.id.verify_code_back_img).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_custom).visibility = View.GONE
    }

    override fun hideBackLayout() {
        //隐藏返回键
        requireView().findViewById<ImageView>(R.id.verify_code_back_img).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_custom).visibility = View.VISIBLE

    }

    private fun checkVerifyCodeTime(): Boolean {
        // The stored value is cast to String, so a non-String stored under this key would throw.
        val getVerifyCodeTimes = SharedPreferencesUtil.getInstance().getValue("send_verity_code_time", "") as String
        // 目前不限制获取次数,始终允许获取验证码
        return if (getVerifyCodeTimes.isEmpty()) {
            true
        } else {
            true
        }
    }

    /**
     * Only the background drawable changes; the button stays clickable, so taps reach onClick in
     * both states.
     */
    fun changeBtnStatus() {
        if (!phoneIsEmpty && !msgCodeIsEmpty) {
            SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.verify_code_login_btn), R.drawable.blue_btn_clickable_radius_6_bg)
        } else {
            SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.verify_code_login_btn), R.drawable.blue_btn_unclicked_radius_6_bg)
        }
    }


    /**
     * The dialog is shown only if it is not already open, but setData runs every time, so a
     * refreshed image replaces the old one in the open dialog.
     */
    override fun showVerifyDialog(verifyData: VerifyCodeData) {
        verifyDialog?.apply {
            if (!this.isShowing) {
                this.show()
            }
            setData(verifyData)
        }
    }

    /**
     * A refresh repeats the same getVerifyCode request, and its result comes back through
     * showVerifyDialog.
     */
    override fun refreshImgClick() {
        mPresenter.getVerifyCode()
    }

    /**
     * Runs only when verifyDialog exists. The countdown starts as soon as the SMS request is sent,
     * without waiting for its result.
     */
    override fun VerifySuccess(verifyCode: String) {
        verifyDialog?.apply {
            if (this.isShowing) {
                this.dismiss()
            }
            mPresenter.getMsgVerifyCode(verifyCode, phone)
            timerHelper?.startTimer()
        }
    }

    override val msgVerifyCode: String get() {
        return requireView().findViewById<EditText>(R.id.verify_code_msg_verify_code).text.trim().toString()
    }

    override val isSelectUserAgreement: Boolean get() {
        return requireView().findViewById<CheckBox>(R.id.verify_code_check_box).isChecked
    }

    /**
     * The timer is cancelled before super so it stops updating a view that is being torn down.
     */
    override fun onDestroyView() {
        timerHelper?.cancle()
        super.onDestroyView()
    }

    /**
     * The mobile, code, isChooseTiKu and fromType values go to ModifyUserPsdFragment, which takes
     * over the flow from here.
     */
    override fun toNext(isChooseTiKu: Boolean) {
        val bundle = Bundle()
        bundle.putString("mobile", phone)
        bundle.putString("code", requireView().findViewById<EditText>(R.id.verify_code_msg_verify_code).text.trim().toString())
        bundle.putBoolean("isChooseTiKu",isChooseTiKu)
        bundle.putString("from_type_",fromType)
        (mActivity as LoginActivity).skipToFragment(this, ModifyUserPsdFragment().apply {
            this.arguments = bundle
        })
    }

    /**
     * If the user and tourist tiku are both empty, the user goes to choose-tiku. If only the user
     * tiku is empty, the tourist tiku is copied over and saved, and navigation waits for the save
     * callback. If the user already has one, navigation happens at once. Every branch calls
     * hideDialog first.
     */
    override fun loginSuccess() {
        EventBus.getDefault().post("login_success")
        val userTiKu = TiKuOnLineHelper.userTiKu
        val touristsTiKu = TiKuOnLineHelper.touristsTiKu
        if (userTiKu.isNullOrEmpty()){
            if (touristsTiKu.isNullOrEmpty()){
                //没有题库,那就跳转到选择题库页面
                hideDialog()
                goChooseSelectTiKu()
                return
            }

        }
        if (userTiKu.isNullOrEmpty()) {
            //用户没有题库,将游客的题库保存为用户的题库
            TiKuOnLineHelper.userTiKu = touristsTiKu
            addDispose(TiKuOnLineHelper.saveTouristsTiKuToUser(touristsTiKu) {
                hideDialog()
                if (fromType == "welcome") {
                    openHomePage()
                } else {
                    //不是从欢迎页进入的登陆界面,登陆成功后返回,并且刷新在线学习页面
                    EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                    mActivity.finish()
                }
            })
        } else {
            hideDialog()
            if (fromType == "welcome") {
                openHomePage()
            } else {
                //不是从欢迎页进入的登陆界面,登陆成功后返回,并且刷新在线学习页面
                EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                mActivity.finish()
            }

        }
    }

    /**
     * The tourist entry skips login. Without a tourist tiku it opens choose-tiku; otherwise it
     * opens the home page.
     */
    fun openTouristsHomePage() {
        val touristsTiKu = TiKuOnLineHelper.touristsTiKu
        if (touristsTiKu.isNullOrEmpty()){
            goChooseSelectTiKu()
        }else{
            openHomePage()
        }
    }

    /**
     * finishActivity runs in onArrival, so this screen closes only after the route has been found
     * and started.
     */
    fun goChooseSelectTiKu() {
        ARouter.getInstance().build("/online/TiKuOnlineChooseInterestingActivity")
            .withString("from_type_",fromType).navigation(mActivity, object : NavCallback() {
                override fun onArrival(postcard: Postcard?) {
                    finishActivity()
                }
            })
    }

    fun openHomePage() {
        ARouter.getInstance().build("/app/HomePageActivity").navigation(mActivity, object : NavCallback() {
            override fun onArrival(postcard: Postcard?) {
                finishActivity()
            }
        })
    }

    /**
     * When hidden, the phone is stored under SP_TEMP_PHONE_NUM_FOR_LOGIN_INPUT. When shown again,
     * it is restored only if the stored value is non-empty, so an empty save never clears the
     * field.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden){
            //切换隐藏了,记录输入的默认信息
            if (requireView().findViewById<EditText>(R.id.verify_code_phone) !=null){
                SharedPreferencesUtil.getInstance()
                    .putValue(
                        "SP_TEMP_PHONE_NUM_FOR_LOGIN_INPUT",
                        requireView().findViewById<EditText>(R.id.verify_code_phone).text
                            .toString()
                    )

            }

        }else{
            val tempPhone = SharedPreferencesUtil.getInstance()
                .getValue("SP_TEMP_PHONE_NUM_FOR_LOGIN_INPUT", "") as String
            if (tempPhone != ""){
                requireView().findViewById<EditText>(R.id.verify_code_phone)?.let {
                    it.setText(tempPhone)
                }

            }
        }
    }

    /**
     * The field is overwritten on every resume with TiKuOnLineHelper.loginPhone, which onPause and
     * the password-login switch keep up to date.
     */
    override fun onResume() {
        val tempPhone = TiKuOnLineHelper.loginPhone
        requireView().findViewById<EditText>(R.id.verify_code_phone).setText(tempPhone)
        super.onResume()
    }

    override fun onPause() {
        if (requireView().findViewById<EditText>(R.id.verify_code_phone) !=null){
            TiKuOnLineHelper.saveLoginPhone(requireView().findViewById<EditText>(R.id.verify_code_phone).text.toString())
        }
        LogUtils.d("xiaoming", "验证码登录", "onPause")
        super.onPause()
    }

}
