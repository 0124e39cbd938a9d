/*
 * Presenter behind the profile edit screen: refresh() reads the current bank's user_profile keys
 * to decide which rows the view shows, then loads the work-time and education choices into lists
 * that the screen reads through the getters. Each modifyUserXxx call writes the chosen id and name
 * straight into the stored profile through UserUtils. The password change runs in order:
 * getVerifyCode shows the image code, getMsgCode requests an SMS and keeps its response in
 * msgVerifyData, and modifyUserPsd checks the typed code against that response before it calls the
 * server. Avatar uploads and the work-hours lookup run on the io scheduler and report back on the
 * main thread.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.PerfectUserInfoBean
import com.lorlezo.lib_model.bean.login.MsgVerifyData
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.model.UploadModel
import com.lorlezo.lib_model.model.UserModel
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.MobileUtils
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.EditUserInfoContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

/**
 * 编辑用户信息
 */
class EditUserInfoPresenter : BasePresenter<EditUserInfoContract.View>(), EditUserInfoContract.Presenter {

    private var mainModel = AllModelSingleton.getMainModel()
    private var mModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    private var userUploadModel: UploadModel = AllModelSingleton.getUserUpload()
    private var userModel: UserModel = AllModelSingleton.getUserModel()
    var msgVerifyData: MsgVerifyData? = null

    /**
     * Filled by refresh() and read only by showItemInfo(); it holds the raw user_profile keys of
     * the current bank.
     */
    private var userProfileList = arrayListOf<String>()
    /**
     * The getters below return these same list objects, so the view sees the items only once
     * getWorkTime's response has arrived.
     */
    private var workTimeList = arrayListOf<PerfectUserInfoBean>()
    private var educationList = arrayListOf<PerfectUserInfoBean>()

    fun getWorkTimeList() = workTimeList
    fun getEducationList() = educationList

    private var userID = ""
    private var appType = ""
    private var appID = ""
    private var time = "1"

    override fun refresh() {
        // The list must be filled before showItemInfo() reads it; when the bank or its
        // user_profile is null, nothing is added and every row is hidden.
        TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.getCurrentAppType())?.user_profile?.let {
            userProfileList.addAll(it)
        }
        showItemInfo()
        getWorkTime()
    }

    /**
     * Shows the profile rows that the current bank asks for (its user_profile keys, as the profile
     * completion page reads them) and hides the others.
     */
    private fun showItemInfo(){
        // Each row is hidden when its key is missing; for user_profile ["xueli", "yiyuan"], only
        // the education and hospital rows stay visible.
        mView.setGoneUndergraduateSchool(!userProfileList.contains("benkeyuanxiao"))
        mView.setGoneUndergraduateMajor(!userProfileList.contains("benkezhuanye"))
        mView.setGoneTargetSchool(!userProfileList.contains("kaoyanyuanxiao"))
        mView.setGoneTargetMajor(!userProfileList.contains("kaoyanzhuanye"))
        mView.setGoneEducation(!userProfileList.contains("xueli"))
        mView.setGoneWorkTime(!userProfileList.contains("gongzuoshijian"))
        mView.setGoneHospital(!userProfileList.contains("yiyuan"))
        mView.setGoneExamTime(!userProfileList.contains("kaoshishijian"))
        mView.setGoneEmployer(!userProfileList.contains("gongzuodanwei_yiyuan"))
    }

    private fun getWorkTime() {
        // A single response carries both lists: work_time goes to workTimeList and edu_data to
        // educationList, and a null part leaves its list unchanged.
        val disposable = mModel.getWorkTime(userID, appID, appType, time)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                it?.work_time?.let {
                    workTimeList.addAll(it)
                }
                it?.edu_data?.let {
                    educationList.addAll(it)
                }

            }, {

            })
        // Registered with the base presenter so that the subscription can be disposed together
        // with it.
        addDispose(disposable)
    }

    override fun modifyUserColleges(id: String, name: String) {
        UserUtils.modifyUserInfo(
            collegesId = id,
            collegesName = name
        )
    }

    override fun modifyUserPostgraduate(id: String, name: String) {
        UserUtils.modifyUserInfo(
            postgraduateId = id,
            postgraduateName = name
        )
    }

    override fun modifyUserPostgraduateTime(time: String) {
        UserUtils.modifyUserInfo(
            postgraduateTime = time
        )
    }

    override fun modifyUserPostgraduateMajor(id: String, name: String) {
        UserUtils.modifyUserInfo(
            postgraduateMajorID = id,
            postgraduateMajorName = name
        )
    }

    override fun modifyUserMajor(id: String, name: String) {
        UserUtils.modifyUserInfo(
            collegesMajorID = id,
            collegesMajorName = name
        )
    }

    override fun modifyUserXueli(id: String, name: String) {
        UserUtils.modifyUserInfo(
            xueLiName = name
        )
    }

    override fun modifyUserWorkTime(id: String, name: String) {
        UserUtils.modifyUserInfo(
            workTimeId = id,
            workTime = name
        )
    }

    override fun modifyUserWorkUnit(id: String, name: String) {
        UserUtils.modifyUserInfo(
            workUnitID = id,
            workUnit = name
        )
    }

    override fun modifyUserWorkSection(id: String, name: String) {
        UserUtils.modifyUserInfo(
            workSectionID = id,
            workSection = name,
        )
    }

    override fun modifyUserHospital(id: String, name: String) {
        UserUtils.modifyUserInfo(
            hospital = name,
        )
    }

    @SuppressLint("CheckResult")
    override fun getMsgCode(verifyCode: String) {
        // The same MD5 of the device MAC address is sent to getVerifyCode, so both requests name
        // the same device.
        userModel.getMsgVerifyCode(
            "2", MobileUtils.StaticParams.getMobileDesc(UserUtils.userPhone),
            verifyCode, Md5Util.MD5Encode(UUID10Utils.getMacAddress())
            , UserUtils.userPhone
        )
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code == "0") {
                    ToastUtils.showShort(it.message)
                }
                // The response is stored whatever its code, and modifyUserPsd compares the user's
                // entry against its data field.
                msgVerifyData = it
            }, {
            })
    }

    @SuppressLint("CheckResult")
    override fun getVerifyCode() {
        userModel.getVerifyCode(Md5Util.MD5Encode(UUID10Utils.getMacAddress()))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.showVerifyDialog(it.data)
            }, {
            })
    }

    @SuppressLint("CheckResult")
    override fun modifyUserPsd(code: String, pwd: String, phone: String) {
        // Until getMsgCode has received a response, msgVerifyData is null, the comparison is false
        // and only the error toast appears.
        if (code == msgVerifyData?.data) {
            userModel.modifyUserPsdMergerNew(
                MobileUtils.StaticParams.getMobileDesc(UserUtils.userPhone),
                Md5Util.MD5Encode(pwd), code, phone
            )
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    ToastUtils.showShort("修改成功")
                    mView.modifySuccess()
                }, {
                })
        } else {
            ToastUtils.showShort("验证码不正确")
        }
    }

    @SuppressLint("CheckResult")
    override fun modifyUserIcon(filePath: String) {
        userUploadModel.modifyUserIcon(filesToMultipartBody(filePath))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The icon value the server returns replaces the stored one before other screens
                // get the event.
                UserUtils.modifyUserInfo(
                    icon = it.data
                )
                // Subscribers pick out this exact string, so it has to match the one
                // EditUserInfoSinglePresenter posts.
                EventBus.getDefault().post("modify_user_icon_success")
                LogUtils.d("---------上传头像完成------>")
            }, {
            })
    }

    /**
     * Builds a one-part list whose form field is "avatar" and whose file name is taken from the
     * path; the file is read only when OkHttp writes the request body.
     */
    fun filesToMultipartBody(filePath: String): MutableList<MultipartBody.Part> {
        var lists = mutableListOf<MultipartBody.Part>()
        var file = File(filePath)
        var body = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        lists.add(MultipartBody.Part.createFormData("avatar", file.name, body))
        return lists
    }

    override fun getXYZYWorkTime() {
        userModel.getWorkerTime()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Passes the work_hours field of the response on to the view.
                mView.showWorkTime(it.work_hours)
            }, {
            })
    }

}
