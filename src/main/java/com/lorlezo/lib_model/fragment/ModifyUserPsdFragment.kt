/*
 * Hosts the form for setting a new password after a verification-code step. initView reads the
 * phone, code and mode from the fragment arguments. It then checks that the trimmed input is 6 to
 * 16 characters before asking the presenter to save it with the phone and code. getPsd and getType
 * give the contract's caller the typed password and the mode. toNext, reached from the back icon
 * and open to the presenter through the contract, branches on fromType: mode 0 posts login_success
 * and routes by whether user or tourist TiKu lists exist, and mode 1 just finishes the activity.
 */
package com.lorlezo.lib_model.fragment

import com.lorlezo.lib_model.base.interfaces.IPresenter
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.activity.LoginActivity
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.contract.ModifyUserPsdContract
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.presenter.ModifyUserPsdPresenter
import com.wind.me.xskinloader.SkinManager

import org.greenrobot.eventbus.EventBus

class ModifyUserPsdFragment : BasePresenterFragment<String, ModifyUserPsdContract.View, ModifyUserPsdContract.Presenter>()
        , ModifyUserPsdContract.View {

    /**
     * Mode taken from the from_type argument: 0 continues a login flow and 1 only resets the
     * password. Any other value leaves the title untouched and makes toNext do nothing.
     */
    var fromType = 0
    /**
     * Whether the password field currently shows plain text; the eye icon flips it after each
     * change.
     */
    var showPsd = false

    private var presenter = ModifyUserPsdPresenter()
    override fun getPresenter(): IPresenter<ModifyUserPsdContract.View> = presenter

    /**
     * phone and code default to an empty string when the argument key is absent, and are passed
     * unchanged to modifyUserPsd.
     */
    var phone = ""
    var code = ""
    /**
     * In toNext, a value of welcome opens the home page and any other value refreshes the tab and
     * finishes. The value is also forwarded to the interest chooser.
     */
    var from = ""

    override fun initLayoutId(): Int {
        return R.layout.fragment_modify_user_psd
    }

    override fun initView() {
        arguments?.apply {
            phone = getString("mobile", "").toString()
            code = getString("code", "").toString()
            fromType = getInt("from_type")
            from = getString("from_type_", "")
        }

        // The host must be a LoginActivity or this cast throws. Its from flag is set false for
        // reset mode and true for login mode.
        if (fromType == 1) {
            view!!.findViewById<TextView>(R.id.verify_code_title).text = "重设密码"
            (mActivity as LoginActivity).from =false
            view!!.findViewById<TextView>(R.id.verify_code_title_hint).visibility = View.GONE
        } else if (fromType == 0) {
            (mActivity as LoginActivity).from =true
        }
        // The back icon runs the same completion path as a finished save, so in mode 0 leaving
        // this screen still posts login_success and navigates onward.
        view!!.findViewById<ImageView>(R.id.verify_code_back_img).setOnClickListener {
            toNext()
        }
        //密码可视化
        view!!.findViewById<ImageView>(R.id.user_add_psd_look_img).setOnClickListener {
            // Replacing the transformation method moves the cursor, so each branch puts it back at
            // the end of the text.
            if (showPsd) {
                view!!.findViewById<EditText>(R.id.user_add_psd_et).transformationMethod =
                        PasswordTransformationMethod()
                view!!.findViewById<EditText>(R.id.user_add_psd_et).setSelection(view!!.findViewById<EditText>(R.id.user_add_psd_et).text.length)
                SkinManager.get().setImageDrawable(view!!.findViewById<ImageView>(R.id.user_add_psd_look_img),
                        R.drawable.hide_psd_icon
                )
                showPsd = false
            } else {
                view!!.findViewById<EditText>(R.id.user_add_psd_et).transformationMethod =
                        HideReturnsTransformationMethod()
                view!!.findViewById<EditText>(R.id.user_add_psd_et).setSelection(view!!.findViewById<EditText>(R.id.user_add_psd_et).text.length)
                SkinManager.get().setImageDrawable(view!!.findViewById<ImageView>(R.id.user_add_psd_look_img),
                        R.drawable.show_psd_icon
                )
                showPsd = true
            }
        }
        view!!.findViewById<TextView>(R.id.user_add_psd_btn).setOnClickListener {
            // Validation works on trimmed text. For example, "  abc12 " trims to 5 characters and
            // is rejected, while "abc123" (6) passes.
            if (TextUtils.isEmpty(view!!.findViewById<EditText>(R.id.user_add_psd_et).text.trim().toString())) {
                ToastUtils.showShort("请输入密码")
            } else if (view!!.findViewById<EditText>(R.id.user_add_psd_et).text.trim().toString().length < 6 ||
                    view!!.findViewById<EditText>(R.id.user_add_psd_et).text.trim().toString().length > 16) {
                ToastUtils.showShort("请输入6-16位密码")
            } else {
                // On mode 0 paths, toNext closes this dialog with hideDialog; mode 1 finishes the
                // activity without calling it.
                showWaitDialog("")
                presenter.modifyUserPsd(phone, code)
            }
        }
        view!!.findViewById<EditText>(R.id.user_add_psd_et).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // This only restyles the button, and clicks are still checked in the click
                // listener. It measures the untrimmed length, so "abcde " (6) looks enabled but
                // fails on click once trimmed to 5.
                if (TextUtils.isEmpty(s) || s!!.length < 6 || s!!.length > 16) {
                    SkinManager.get().setViewBackground(view!!.findViewById<TextView>(R.id.user_add_psd_btn),
                            R.drawable.blue_btn_unclicked_radius_6_bg)
                } else {
                    SkinManager.get().setViewBackground(view!!.findViewById<TextView>(R.id.user_add_psd_btn),
                            R.drawable.blue_btn_clickable_radius_6_bg)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Returns trimmed text, the same form whose length the click listener checked before calling
     * modifyUserPsd.
     */
    override fun getPsd(): String {
        return view!!.findViewById<EditText>(R.id.user_add_psd_et).text.trim().toString()
    }

    override fun toNext() {
        if (fromType == 0) {
            EventBus.getDefault().post("login_success")
            val userTiKu = TiKuOnLineHelper.getUserTiKu()
            val touristsTiKu = TiKuOnLineHelper.getTouristsTiKu()
            // Neither the user nor the tourist has TiKu data, so the interest chooser opens and
            // finishes this activity when it arrives.
            if (userTiKu.isNullOrEmpty() && touristsTiKu.isNullOrEmpty()) {
                hideDialog()
                    goChooseSelectTiKu()
            } else {
                // Only tourist data exists, so it is copied to the user locally and then saved for
                // the user. Navigation waits for the save callback, and addDispose registers the
                // returned disposable.
                if (userTiKu.isNullOrEmpty() && !touristsTiKu.isNullOrEmpty()) {
                    TiKuOnLineHelper.setUserTiKu(touristsTiKu)
                    // 将游客登录的一些题库数据保存给登录用户
                    addDispose(TiKuOnLineHelper.saveTouristsTiKuToUser(touristsTiKu) {
                        hideDialog()
                        if (from == "welcome") {
                            openHomePage()
                        } else {
                            EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                            finishActivity()
                        }
                    })
                }else{
                    // The user already has TiKu data, so navigation happens at once without saving
                    // anything.
                    hideDialog()
                    if (from == "welcome") {
                        openHomePage()
                    } else {
                        EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                        finishActivity()
                    }
                }
            }
        } else if (fromType == 1) {
            finishActivity()
        }
    }

    override fun getType() = fromType

    /**
     * onArrival finishes the host activity only after the target screen is reached, so the current
     * activity stays open if routing never arrives.
     */
    fun goChooseSelectTiKu() {
        ARouter.getInstance().build("/online/TiKuOnlineChooseInterestingActivity")
                .withString("from_type_", from)
                .navigation(mActivity, object : NavCallback() {
                    override fun onArrival(postcard: Postcard?) = finishActivity()
                })
    }

    fun openHomePage() {
        ARouter.getInstance().build("/app/HomePageActivity")
                .navigation(mActivity, object : NavCallback() {
                    override fun onArrival(postcard: Postcard?) = finishActivity()
                })
    }
}
