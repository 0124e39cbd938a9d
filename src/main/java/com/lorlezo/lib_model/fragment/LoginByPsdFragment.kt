/*
 * Runs a phone-and-password login screen. Two text watchers track whether each input is empty and
 * restyle the login button. One click handler, switching on view id, serves every button. The
 * login button resets the push alias and then asks the presenter to log in; the presenter reads
 * the `phone` and `psd` properties through the View contract. `loginSuccess`, the contract
 * callback, then picks the next screen from the stored user and tourist TiKu lists and `fromType`.
 * `onResume` restores the saved phone number and `onPause` saves it, so the number carries over
 * between visits.
 */
package com.lorlezo.lib_model.fragment

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.LinearLayout

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.activity.LoginActivity
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.contract.LoginByPsdConstract
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.presenter.LoginByPsdPresenter
import com.lorlezo.lib_model.util.JPushUtils
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lib_model.util.UserUtils
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_login_by_psd.*

import org.greenrobot.eventbus.EventBus

/**
 * The fragment is its own click listener, so every view registered in `initListener` ends up in
 * `onClick`.
 */
class LoginByPsdFragment : BasePresenterFragment<String, LoginByPsdConstract.View, LoginByPsdConstract.Preserent>(), LoginByPsdConstract.View, View.OnClickListener {

    /**
     * True while the password is shown as plain text; only the eye-icon branch of `onClick`
     * changes it.
     */
    var showPsd = false

    private val presenter: LoginByPsdPresenter = LoginByPsdPresenter()
    override fun getPresenter(): IPresenter<LoginByPsdConstract.View> = presenter

    /**
     * Both flags start true, matching empty inputs; the text watchers update them and
     * `changeLoginBtnBg` reads them together.
     */
    var phoneIsEmpty = true
    var psdIsEmpty = true

    /**
     * Read fresh from the input on each access and trimmed, so "  abc  " reaches the presenter as
     * "abc".
     */
    override val phone: String
        get() = login_by_psd_phone.text.trim().toString()
    override val psd: String
        get() = login_by_psd_psd.text.trim().toString()

    /**
     * Stays empty unless the arguments carry "from_type_". `loginSuccess` compares it with
     * "welcome", and `goChooseSelectTiKu` forwards it.
     */
    var fromType: String = ""

    override fun initLayoutId(): Int
            = R.layout.fragment_login_by_psd

    override fun initView() {

        // `arguments` is null when the fragment is created without a bundle; `fromType` then keeps
        // its empty default.
        arguments?.let {
            fromType = it.getString("from_type_", "")
            LogUtils.d("applog", "LoginByPsdFragment.initView", "from", fromType)
        }

        (mView.findViewById<View>(com.lorlezo.lib_model.R.id.rl_title_bar).layoutParams as LinearLayout.LayoutParams).topMargin =
                BarUtils.getStatusBarHeight()
        // The password starts masked, which matches `showPsd` being false. The title bar margin
        // above drops the bar below the status bar, and the cast requires its parent to be a
        // LinearLayout.
        login_by_psd_psd.transformationMethod = PasswordTransformationMethod()
        initListener()
    }

    private fun initListener() {
        login_by_msg_code.setOnClickListener(this)
        login_by_psd_look_img.setOnClickListener(this)
        login_by_psd_clear_img.setOnClickListener(this)
        login_by_psd_back.setOnClickListener(this)
        login_by_psd_loginbtn.setOnClickListener(this)
        login_by_psd_forgot_psd.setOnClickListener(this)
        login_by_psd_phone_clear_img.setOnClickListener(this)
        tv_custom.setOnClickListener(this)
        // Only `afterTextChanged` does work. Programmatic `setText` calls, from the clear button
        // or from `onResume`, fire it as well, so the flag and the clear icon stay in step.
        login_by_psd_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // `TextUtils.isEmpty` treats null and zero length as empty. Spaces alone count as
                // non-empty here, even though the `phone` getter would trim them away.
                if (TextUtils.isEmpty(s)) {
                    phoneIsEmpty = true
                    login_by_psd_phone_clear_img.visibility = View.INVISIBLE
                } else {
                    phoneIsEmpty = false
                    login_by_psd_phone_clear_img.visibility = View.VISIBLE
                }
                changeLoginBtnBg()
            }
        })

        // Mirrors the phone watcher for the password field, driving `psdIsEmpty` and its own clear
        // icon.
        login_by_psd_psd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s)) {
                    psdIsEmpty = true
                    login_by_psd_clear_img.visibility = View.INVISIBLE
                } else {
                    psdIsEmpty = false
                    login_by_psd_clear_img.visibility = View.VISIBLE
                }
                changeLoginBtnBg()
            }

        })
    }

    /**
     * Runs only when `isOnlyLogin` is false. The alias is the MD5 of `APP_NAME_PUSH` joined to the
     * MD5 of the MAC address. Any exception is printed and swallowed, so the login call after it
     * still happens.
     */
    private fun resetJpushId() {
        try {
            if (!UserUtils.isOnlyLogin()) {
                LogUtils.d("applog", "重置jpush")
                JPushUtils.setAlias(mActivity, Md5Util.MD5Encode(Constants.APP_NAME_PUSH + Md5Util.MD5Encode(UUID10Utils.getMacAddress())))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The clickable background needs both inputs to be non-empty. Only the background changes; the
     * click listener stays attached either way.
     */
    private fun changeLoginBtnBg() {
        if (!phoneIsEmpty && !psdIsEmpty) {
            SkinManager.get().setViewBackground(login_by_psd_loginbtn, R.drawable.blue_btn_clickable_radius_6_bg)
        } else {
            SkinManager.get().setViewBackground(login_by_psd_loginbtn, R.drawable.blue_btn_unclicked_radius_6_bg)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.lorlezo.lib_model.R.id.login_by_psd_clear_img -> {
                login_by_psd_psd.setText("")
            }
            com.lorlezo.lib_model.R.id.login_by_psd_look_img -> {
                // Switches between masked and plain text, puts the cursor back at the end of the
                // text and swaps the eye icon to match.
                if (showPsd) {
                    login_by_psd_psd.transformationMethod = PasswordTransformationMethod()
                    login_by_psd_psd.setSelection(login_by_psd_psd.text.length)
                    SkinManager.get().setImageDrawable(login_by_psd_look_img,R.drawable.hide_psd_icon)
                    showPsd = false
                } else {
                    login_by_psd_psd.transformationMethod = HideReturnsTransformationMethod()
                    login_by_psd_psd.setSelection(login_by_psd_psd.text.length)
                    SkinManager.get().setImageDrawable(login_by_psd_look_img,R.drawable.show_psd_icon)
                    showPsd = true
                }
            }
            com.lorlezo.lib_model.R.id.login_by_psd_back -> {
                mActivity.finish()
            }
            // Pops the back stack to return to the previous fragment; when the stack is empty the
            // click does nothing.
            com.lorlezo.lib_model.R.id.login_by_msg_code -> {
                if (mActivity.supportFragmentManager.backStackEntryCount > 0) {
                    mActivity.supportFragmentManager.popBackStackImmediate()
                }
            }
            // The alias reset runs before the login request on every click, whatever the login
            // result.
            com.lorlezo.lib_model.R.id.login_by_psd_loginbtn -> {
                resetJpushId()
                presenter.loginByPsd()
            }
            // The cast requires the host activity to be a LoginActivity.
            com.lorlezo.lib_model.R.id.login_by_psd_forgot_psd -> {
                (mActivity as LoginActivity).skipToFragment(this, ForgetPsdFragment())
            }
            com.lorlezo.lib_model.R.id.login_by_psd_phone_clear_img -> {
                login_by_psd_phone.setText("")
            }
            com.lorlezo.lib_model.R.id.tv_custom -> {
                openTouristsHomePage()
            }
        }
    }

    /**
     * Three paths. With no user TiKu and no tourist TiKu, it opens the chooser and returns early.
     * With no user TiKu but a tourist TiKu, it copies that list to the user, uploads it and
     * navigates in the upload callback. With a user TiKu, it navigates at once. "login_success" is
     * posted on every path.
     */
    override fun loginSuccess() {
        val userTiKu = TiKuOnLineHelper.getUserTiKu()
        val touristsTiKu = TiKuOnLineHelper.getTouristsTiKu()
        // This `when` has a single branch. If the user list is empty but the tourist list is not,
        // control falls through to the upload path.
        when {
            userTiKu == null || userTiKu.isEmpty() -> {
                if (touristsTiKu == null || touristsTiKu.isEmpty()) {
                    hideDialog()
                    goChooseSelectTiKu()
                    EventBus.getDefault().post("login_success")
                    return
                }
            }
        }
        // Reaching this point with an empty user list means the tourist list is non-empty. The
        // upload's disposable is registered through `addDispose`.
        if (userTiKu.isNullOrEmpty()) {
            //将游客题库在线化上传
            TiKuOnLineHelper.setUserTiKu(touristsTiKu)
            addDispose(TiKuOnLineHelper.saveTouristsTiKuToUser(touristsTiKu) {
                hideDialog()
                // A "welcome" origin opens the home page. Any other origin asks listeners to
                // refresh tabs and closes this activity.
                if (fromType == "welcome") {
                    openHomePage()
                } else {
                    EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                    mActivity.finish()
                }
            })
        } else {
            hideDialog()
            if (fromType == "welcome") {
                openHomePage()
            } else {
                EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                mActivity.finish()
            }
        }
        // This post is made after the upload is started, not from inside its callback.
        EventBus.getDefault().post("login_success")
    }

    override fun showBackLayout() {
        login_by_psd_back.visibility = View.VISIBLE
        tv_custom.visibility = View.GONE
    }

    override fun hideBackLayout() {
        login_by_psd_back.visibility = View.GONE
        tv_custom.visibility = View.VISIBLE
    }

    /**
     * The activity is finished only in `onArrival`, so the login screen stays open if the route is
     * never reached.
     */
    fun goChooseSelectTiKu() {
        ARouter.getInstance()
                .build("/online/TiKuOnlineChooseInterestingActivity")
                .withString("from_type_", fromType)
                .navigation(mActivity as Context, object : NavCallback() {
                    override fun onArrival(postcard: Postcard?) {
                        finishActivity()
                    }
                })
    }

    fun openHomePage() {
        ARouter.getInstance()
                .build("/app/HomePageActivity")
                .navigation(mActivity as Context, object : NavCallback() {
                    override fun onArrival(postcard: Postcard?) {
                        finishActivity()
                    }
                })
    }

    /**
     * Guest entry: with no tourist TiKu stored it goes to the chooser, otherwise to the home page.
     */
    fun openTouristsHomePage() {

        val touristsTiKu = TiKuOnLineHelper.getTouristsTiKu()
        if (touristsTiKu.isNullOrEmpty()) {
            goChooseSelectTiKu()
        } else {
            openHomePage()
        }

    }


    /**
     * The saved phone is restored before `super.onResume`. Its `setText` triggers the phone
     * watcher, which updates `phoneIsEmpty`, the clear icon and the button background.
     */
    override fun onResume() {
        LogUtils.i("applog","2_onResume")
        login_by_psd_phone.setText(TiKuOnLineHelper.getLoginPhone())
        super.onResume()
    }

    override fun onPause() {
        LogUtils.d("applog","密码登录","onPause")
        // The `?.let` skips saving when the synthetic view lookup returns null. Untrimmed text is
        // stored.
        login_by_psd_phone?.let {
            TiKuOnLineHelper.saveLoginPhone(login_by_psd_phone.text.toString())
        }
        super.onPause()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtils.i("applog","onHiddenChanged-->$hidden")
    }
}
