/*
 * Runs a phone-number verification flow for the view, which moves to its next step once the number
 * is checked. It validates the view's phone number, then fetches verify-code data that the view
 * shows in a dialog. It then requests an SMS code and caches the response in msgVerifyData.
 * checkMobile compares the typed code with that cached data and either registers the number first
 * or calls toNext directly. getMsgVerifyCode must therefore succeed before checkMobile runs. Every
 * request runs on the io scheduler and returns on the Android main thread, and any failure becomes
 * a toast built by WebManager.setThrowable.
 */
package com.lorlezo.lib_model.presenter

import android.annotation.SuppressLint
import android.text.TextUtils

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.login.MsgVerifyData
import com.lorlezo.lib_model.bean.login.RegisterResponseData
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import com.lorlezo.lib_model.contract.ForgetPsdConstract
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.lib_model.model.UserModel
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.MobileUtils
import com.lorlezo.lib_model.util.UUID10Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.regex.Pattern

class ForgetPsdPresenter : BasePresenter<ForgetPsdConstract.View>(), ForgetPsdConstract.Presenter{

    /**
     * Both models come from AllModelSingleton, so this presenter shares them with other presenters
     * instead of owning its own.
     */
    var mainModel: MainModel = AllModelSingleton.getMainModel()
    var userModel: UserModel = AllModelSingleton.getUserModel()
    override fun refresh() {

    }

    @SuppressLint("CheckResult")
    override fun getVerifyCode() {
        if (verifyPhone()){
            // The device identifier sent here is the MD5 hash of UUID10Utils.macAddress.
            mainModel.getVerifyCode(Md5Util.MD5Encode(UUID10Utils.macAddress))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {obj: BaseObjectDto<VerifyCodeData> ->
                                mView.showVerifyDialog(obj.data)
                            },{
                                ToastUtils.showShort(WebManager.setThrowable(it))
                            }
                    )

        }else{
            ToastUtils.showShort("请输入正确的手机号")
        }
    }

    /**
     * Empty input returns false. Otherwise the whole string must match: "13812345678" passes as
     * prefix "138" plus eight digits, while "12812345678" fails.
     */
    fun verifyPhone():Boolean{
        val input = mView.getPhone()
        return if (TextUtils.isEmpty(input)) {
            false
        } else Pattern.compile("^((13[0-9])|(15[0-9])|(18[0-9])|(17[0-9])|(14[0-9])|(16[0-9])|(19[0-9])|)\\d{8}\$").matcher(input).matches()
    }

    /**
     * This stays null until getMsgVerifyCode succeeds. Its data field is the code that checkMobile
     * compares against, and its register_status chooses whether registration runs.
     */
    var msgVerifyData : MsgVerifyData? = null
    @SuppressLint("CheckResult")
    override fun getMsgVerifyCode(verifyCode: String) {
        val phone = mView.getPhone()
        // An invalid phone number makes this method return without a toast, unlike getVerifyCode.
        if (verifyPhone()){
            mainModel.getMsgVerifyCode("2",
                            phone,
                            MobileUtils.StaticParams.getMobileDesc(mView.getPhone()),
                            verifyCode,
                            Md5Util.MD5Encode(UUID10Utils.macAddress)
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {obj: MsgVerifyData ->
                                msgVerifyData = obj

                            },{
                                ToastUtils.showShort(WebManager.setThrowable(it))
                            }
                    )

        }
    }


    @SuppressLint("CheckResult")
    override fun checkMobile() {
        if (!verifyPhone()){
            ToastUtils.showShort("请输入正确的手机号")
            return
        }
        if (TextUtils.isEmpty(mView.getMsgCode())) {
            ToastUtils.showShort("请输入验证码")
            return
        }
        // If msgVerifyData is still null, the comparison is against null and fails, so the user
        // sees the wrong-code toast.
        if (!mView.getMsgCode().equals(msgVerifyData?.data)) {
            ToastUtils.showShort("验证码不正确")
            return
        }
        // Only a status of "2" triggers registration before toNext. Any other value, including
        // null, goes straight to toNext.
        if(msgVerifyData?.register_status.equals("2")){
            val data = msgVerifyData?.data
            if (data != null) {
                // If systemDevice is null, the method ends with no toast and no navigation.
                val systemDevice = MobileUtils.StaticParams.systemDevice ?: return
                // The cached code from msgVerifyData is passed as the eighth argument. The MAC
                // address is passed unhashed, unlike in the other two requests.
                mainModel.register("",
                        "",
                        MobileUtils.StaticParams.getMobileDesc(mView.getPhone()),
                        "",
                        systemDevice,
                        "保密",
                        "10000",
                        data,
                        UUID10Utils.macAddress)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {obj: RegisterResponseData ->
                                    mView.toNext()
                                },{
                                    ToastUtils.showShort(WebManager.setThrowable(it))
                                }
                        )
            }
        }else{
            mView.toNext()
        }
    }
}
