/*
 * Presenter for a screen that changes the user's nickname and, through a two-step code flow, their
 * password. The nickname is checked locally and passed to UserUtils.modifyUserInfo, which closes
 * the screen on a true result. The password flow needs its calls in order: getVerifyCode fetches
 * data for a verify dialog, getMsgCode sends that dialog's code and stores the response in
 * msgVerifyData, and modifyUserPsd compares the typed code against that stored value before
 * submitting. Network calls run on the io scheduler and deliver results on the main thread.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.login.MsgVerifyData
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.UserModel
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.MobileUtils
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.ModifyUserNickContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ModifyUserNickPresenter : BasePresenter<ModifyUserNickContract.View>(), ModifyUserNickContract.Presenter {

    private val userModel: UserModel = AllModelSingleton.getUserModel()

    override fun refresh() {

    }

    override fun modifyUserNick() {
        // The view is read again for each check and for the request, so all three see its current
        // text.
        if (TextUtils.isEmpty(mView.getUserNickName())) {
            ToastUtils.showShort("请输入昵称")
        } else if (mView.getUserNickName().length > 12) {
            ToastUtils.showShort("昵称1-12个字符之间")
        } else {
            UserUtils.modifyUserInfo(
                userName = mView.getUserNickName(),
                success = {
                    mView.hideDialog()
                    if (it) {
                        mView.finishActivity()
                    }
                }
            )
        }
    }

    /**
     * Null until getMsgCode succeeds, then replaced by every later response whatever its code.
     */
    var msgVerifyData: MsgVerifyData? = null

    @SuppressLint("CheckResult")
    override fun getVerifyCode() {
        // The MAC address is sent only as its MD5 hash, as in getMsgCode.
        val mac = Md5Util.MD5Encode(UUID10Utils.getMacAddress())
        userModel.getVerifyCode(mac)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( {
                mView.showVerifyDialog(it.data)
            },{
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
    }

    @SuppressLint("CheckResult")
    override fun getMsgCode(verifyCode: String) {
        // The phone is sent twice: once through MobileUtils.getMobileDesc and once as stored in
        // UserUtils.userPhone.
        val mobile = MobileUtils.getMobileDesc(UserUtils.userPhone)
        val mac = Md5Util.MD5Encode(UUID10Utils.getMacAddress())
        userModel.getMsgVerifyCode("2", mobile, verifyCode, mac, UserUtils.userPhone)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( {
                // The toast shows only for code "0", but the response is stored for any code.
                if ("0" == it.code) {
                    ToastUtils.showShort(it.message)
                }
                msgVerifyData = it
            },{
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
    }

    @SuppressLint("CheckResult")
    override fun modifyUserPsd(code: String, pwd: String, phone: String) {
        // If getMsgCode never succeeded, ?. yields null, the match fails and the else branch shows
        // its toast.
        if (code == msgVerifyData?.data) {

            val mobileNew = MobileUtils.getMobileDesc(UserUtils.userPhone)
            // Only the MD5 of the password is sent; the phone argument goes unchanged beside
            // mobileNew.
            val newPwd = Md5Util.MD5Encode(pwd)
            userModel.modifyUserPsdMergerNew(mobileNew, newPwd, code, phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ( {
                    ToastUtils.showShort("修改成功")
                    mView.modifySuccess()
                },{
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        } else {
            ToastUtils.showShort("验证码不正确")
        }

    }
}
