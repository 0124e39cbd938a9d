/*
 * Runs a login by SMS code in three steps. getVerifyCode fetches a verification payload keyed by
 * an MD5 of the device MAC address and shows it in a dialog. getMsgVerifyCode sends that code with
 * a phone to request the SMS code, then stores both the response and the phone. toLogin compares
 * the entered code and phone against those stored values before calling loginByMsgCodeNew, so
 * getMsgVerifyCode must have succeeded first. Flags in the login response decide whether to load
 * the user's tab list, call loginSuccess or hand off to toNext.
 */
package com.lorlezo.lib_model.presenter

import android.annotation.SuppressLint
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.login.MsgVerifyData
import com.lorlezo.lib_model.contract.LoginContract
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.UserModel
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.MobileUtils
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LoginPresenter :
    BasePresenter<LoginContract.View>()
    , LoginContract.Presenter {

    /**
     * Holds the last SMS-code response. It stays null until getMsgVerifyCode succeeds, so before
     * that toLogin's code comparison always fails for any non-empty entry.
     */
    var msgVerifyData: MsgVerifyData? = null
    /**
     * The phone used for the last SMS request. It stays empty until then, so toLogin's phone match
     * fails for any valid phone.
     */
    var getCodePhoneNumber = ""
    val userModel: UserModel = AllModelSingleton.getUserModel()


    override fun refresh() {
        if (TiKuOnLineHelper.getTouristsTiKu().isNotEmpty()) {
            mView.showBackLayout()
        } else {
            mView.hideBackLayout()
        }
    }



    /**
     * The subscription is not kept, and errors go to VerifyCodeErrorConsumer.
     */
    @SuppressLint("CheckResult")
    override fun getVerifyCode() {
        if (verifyPhone()) {
            val uuid = UUID10Utils.macAddress
            val md5Stringh = Md5Util.MD5Encode(uuid)
            userModel.getVerifyCode(md5Stringh)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showVerifyDialog(it.data)
                }, VerifyCodeErrorConsumer)
        } else {
            ToastUtils.showShort("请输入正确的手机号")
        }
    }

    override fun changeQuestionType() {
    }


    /**
     * The checks run in order, and the first one that fails shows a toast and returns without
     * sending a request.
     */
    override fun toLogin() {
        if (!verifyPhone()) {
            ToastUtils.showShort("请输入正确的手机号")
            return
        }
        if (TextUtils.isEmpty(mView.msgVerifyCode)) {
            ToastUtils.showShort("请输入验证码")
            return
        }
        // Compares against the data field stored by the last getMsgVerifyCode response.
        if (mView.msgVerifyCode != msgVerifyData?.data) {
            ToastUtils.showShort("验证码不正确")
            return
        }
        // Rejects a code that was requested for a different number than the one now typed.
        if(mView.phone != getCodePhoneNumber){
            ToastUtils.showShort("输入手机号码与获取验证码手机号码不符")
            return
        }
        if (!mView.isSelectUserAgreement) {
            ToastUtils.showShort("请同意用户协议")
            return
        }
        Lazy@{
            TiKuOnLineHelper.saveLoginPhone(mView.phone)
            mView.showWaitDialog("正在登录...")
            val phone = MobileUtils.getMobileDesc((mView.phone))
            val msg_code = mView.msgVerifyCode
            val md5Stringh = Md5Util.MD5Encode(UUID10Utils.macAddress)
            userModel.loginByMsgCodeNew(
                phone,
                msg_code,
                md5Stringh,
                (mView.phone)
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null or empty app_type is stored as "" before the login info is saved.
                    if (it.app_type.isNullOrEmpty()) {
                        it.app_type = ""
                    }
                    UserUtils.saveLoginInfoGlobal((mView.phone), it)
                    // Traced cases: is_choose_apptype "1" with a list loads the tabs, and an empty
                    // list resets is_login_700 and hides the dialog. is_have_password "1" alone
                    // calls loginSuccess. If neither flag is "1", the dialog is hidden and toNext
                    // is called. That branch is reached only when is_choose_apptype is not "1", so
                    // toNext always receives false there.
                    if ((it.is_have_password == "1" || it.is_choose_apptype == "1")) {
                        if ((it.is_choose_apptype ?: "0") == "1") {
                            if (!it.list.isNullOrEmpty()) {
                                getUserTabList(
                                    it.list?.get(0)?.app_id ?: "",
                                    it.list?.get(0)?.info?.user_id ?: "0",
                                    it.is_have_password != "1"
                                )
                            } else {
                                // Sets the is_login_700 preference to false because the response
                                // carried no user entry.
                                SharedPreferencesUtil.getInstance().putValue("is_login_700",false)
                                ToastUtils.showShort("获取用户信息失败")
                                mView.hideDialog()
                            }
                        } else {
                            mView.loginSuccess()
                        }
                    } else {
                        mView.hideDialog()
                        mView.toNext((it.is_choose_apptype ?: "0") == "1")
                    }

                }, {
                    it.printStackTrace()
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        }()
    }

    /**
     * A null or empty oneself_list skips storing the tabs. A failed request still calls
     * loginSuccess, and the disposable is registered with addDispose.
     */
    private fun getUserTabList(appId: String, user_id: String, isNeedSetPsd: Boolean) {
        val disposable = AllModelSingleton.getIiKuLineModel()
            .getTiKuClassify(appId, "", user_id, "yes")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val tmp = it.oneself_list
                if (tmp.isNullOrEmpty()) {
                    mView.loginSuccess()
                    return@subscribe
                }
                TiKuOnLineHelper.setUserTiKu(
                    TransUtils.getTabInfoBeanList(it.oneself_list, 2)
                )
                mView.loginSuccess()
            }, {
                it.printStackTrace()
                mView.loginSuccess()
            })
        addDispose(disposable)
    }


    override fun onCustomClick() {

    }

    /**
     * Validates the phone passed in rather than the view's phone. An invalid phone returns without
     * a toast.
     */
    @SuppressLint("CheckResult")
    override fun getMsgVerifyCode(verifyCode: String, phone: String) {
        if (verifyPhone(phone)) {
            val phoneNumber = MobileUtils.getMobileDesc(phone)
            val uuid = Md5Util.MD5Encode(UUID10Utils.macAddress)
            val type = "2"

            userModel.getMsgVerifyCode(type, phoneNumber, verifyCode, uuid, phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A code of "0" shows the response message. The phone and the response are
                    // stored whatever the code, and toLogin compares against them afterwards.
                    if(it.code=="0"){
                        ToastUtils.showShort(it.message)
                    }
                    getCodePhoneNumber=phone
                    msgVerifyData = it
                }, MsgVerifyCodeErrorConsumer)
        }
    }


    /**
     * Same rule as the other overload: a non-empty string of exactly 11 characters.
     */
    fun verifyPhone(phone: String): Boolean {
        return !TextUtils.isEmpty(phone) && phone.length == 11
    }


    fun verifyPhone(): Boolean {
        val phone = mView.phone
        return !TextUtils.isEmpty(phone) && phone.length == 11
    }



    override fun dropView() {

    }

}
