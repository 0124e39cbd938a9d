/*
 * Presenter for the nickname and avatar screen: getUserInfo fills the view from the stored
 * profile, and picking an image only records its path and shows a preview. modifyUserNickAndIcon
 * checks the typed nickname and then calls modifyUserInfo. That method uploads the avatar first
 * when one was picked and saves the profile only after the upload succeeds. The save writes every
 * college and postgraduate field back with its current stored value, so the nickname is the only
 * field the user changes here.
 */
package com.lorlezo.module_my.presenter

import android.text.TextUtils

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.UploadModel
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.EditUserInfoSingleContract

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
class EditUserInfoSinglePresenter : BasePresenter<EditUserInfoSingleContract.View>(), EditUserInfoSingleContract.Presenter {

    private var userUploadModel: UploadModel = AllModelSingleton.getUserUpload()
    /**
     * Set by modifyUserIcon; it lets an unchanged nickname pass the check and makes modifyUserInfo
     * upload userIconPath first.
     */
    private var userIconChanged = false
    private var userIconPath = ""

    override fun refresh() {

    }

    override fun getUserInfo() {
        mView.setIcon(UserUtils.userIcon)
        mView.setNick(UserUtils.userName)
    }

    override fun modifyUserNickAndIcon() {
        // The checks run in order: an empty name fails first, then an unchanged name with no new
        // icon, then a length over 12. A 13-character nickname, for example, reaches the third
        // branch.
        if (TextUtils.isEmpty(mView.getUserNickName())){
            ToastUtils.showShort("请输入昵称")
        }else if (UserUtils.userName == mView.getUserNickName() && !userIconChanged){
            ToastUtils.showShort("请修改昵称后提交")
        }else if (mView.getUserNickName().length > 12){
            ToastUtils.showShort("昵称1-12个字符之间")
        }else{
            // The stored fields are read here and passed back to updateUserInfo, so they keep
            // their current values.
            modifyUserInfo(mView.getUserNickName(),
                UserUtils.userCollegesId,
                UserUtils.userCollegesName,
                UserUtils.userPostgraduateId,
                UserUtils.userPostgraduateName,
                UserUtils.userPostgraduateTime,
                UserUtils.userCollegesMajorID,
                UserUtils.userCollegesMajorName,
                UserUtils.userPostgraduateMajorID,
                UserUtils.userPostgraduateMajorName)
        }
    }

    override fun modifyUserIcon(imgPath: String) {
        // The upload does not start here; it waits until the user submits through
        // modifyUserNickAndIcon.
        userIconChanged = true
        userIconPath = imgPath
        mView.setIcon(imgPath)
    }

    override fun commitUserInfo() {
    }

    private fun modifyUserInfo(nick: String?,
                               collId: String?,
                               collName: String?,
                               postId: String?,
                               postName: String?,
                               time: String?,
                               majorId: String?,
                               majorName: String?,
                               postgraduateMajorId: String?,
                               postgraduateMajorName: String?) {
        if (userIconChanged) {
            userUploadModel.modifyUserIcon(filesToMultipartBody(userIconPath))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The returned avatar is saved under the "avatar" key before the event
                        // goes out, so anyone who reads preferences after the event sees the new
                        // value.
                        SharedPreferencesUtil.getInstance().putValue("avatar",it.data)
                        EventBus.getDefault().post("modify_user_icon_success")
                        LogUtils.d("---------上传头像完成------>")
                        // The profile is saved only after a successful upload; when the upload
                        // fails, the error branch shows a toast and nothing is saved.
                        updateUserInfo(nick, collId, collName, postId, postName, time, majorId, majorName, postgraduateMajorId, postgraduateMajorName)
                    }, {
                        ToastUtils.showShort(WebManager.setThrowable(it))
                        LogUtils.d("---------上传头像异常---->")
                    })
        } else {
            updateUserInfo(nick, collId, collName, postId, postName, time, majorId, majorName, postgraduateMajorId, postgraduateMajorName)
        }
    }

    private fun updateUserInfo(nick: String?,
                               collId: String?,
                               collName: String?,
                               postId: String?,
                               postName: String?,
                               time: String?,
                               majorId: String?,
                               majorName: String?,
                               postgraduateMajorId: String?,
                               postgraduateMajorName: String?){
        // A null argument becomes an empty string, because every field is passed to modifyUserInfo
        // as a non-null value.
        UserUtils.modifyUserInfo(
                userName = nick ?: "",
                collegesMajorID = majorId ?: "",
                collegesMajorName = majorName ?: "",
                collegesId = collId ?: "",
                collegesName = collName ?: "",
                postgraduateId = postId ?: "",
                postgraduateName = postName ?: "",
                postgraduateTime = time ?: "",
                postgraduateMajorID = postgraduateMajorId ?: "",
                postgraduateMajorName = postgraduateMajorName ?: ""
        )
    }

    /**
     * Builds the same single "avatar" form part as the helper in EditUserInfoPresenter, named
     * after the file at the given path.
     */
    fun filesToMultipartBody(filePath: String): MutableList<MultipartBody.Part> {
        var lists = mutableListOf<MultipartBody.Part>()
        var file = File(filePath)
        var body = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        lists.add(MultipartBody.Part.createFormData("avatar", file.name, body))
        return lists
    }


}
