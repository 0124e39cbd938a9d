/*
 * Lets the user edit their nickname and avatar, acting as the View for an
 * EditUserInfoSinglePresenter. Throttled clicks drive it: the save button hides the keyboard and
 * asks the presenter to save when the field is not empty, and the avatar asks for camera and then
 * storage permission before offering a photo source. Photo-source choices are handed to the
 * hosting EditUserInfoSingleActivity, and setUserIcon passes a chosen photo path to the presenter.
 * The presenter fills the screen through setIcon and setNick and reads the field back through
 * getUserNickName. A successful save, reported either by modifySuccess or by the
 * "modify_user_info_success" event, shows a toast and closes the activity.
 */
package com.lorlezo.module_my.fragment

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.utils.TextUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.dialog.SelectImgDialog
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.widget.CircleImageView
import com.lorlezo.module_my.R
import com.lorlezo.module_my.activity.EditUserInfoSingleActivity
import com.lorlezo.module_my.contract.EditUserInfoSingleContract
import com.lorlezo.module_my.presenter.EditUserInfoSinglePresenter

import java.util.concurrent.TimeUnit

class EditUserInfoSingleFragment : BasePresenterFragment<String, EditUserInfoSingleContract.View, EditUserInfoSingleContract.Presenter>()
    , EditUserInfoSingleContract.View, SelectImgDialog.SelectImgClickListener {
    /**
     * Created together with the fragment and handed to the base class through getPresenter.
     */
    private var mPresenter = EditUserInfoSinglePresenter()
    override fun initLayoutId(): Int {
        return R.layout.fragment_edit_userinfo_single
    }

    override fun initView() {

        // throttleFirst keeps the first tap and drops any further taps within 300 ms, so a double
        // tap sends only one save.
        RxView.clicks(requireView().findViewById<TextView>(R.id.modify_user_nick_btn))?.throttleFirst(300, TimeUnit.MILLISECONDS)?.subscribe {
            KeyboardUtils.hideSoftInput(requireView().findViewById<TextView>(R.id.modify_user_nick_btn))
            updateUserInfo()
        }

        RxView.clicks(requireView().findViewById<CircleImageView>(R.id.riv_icon))?.throttleFirst(300, TimeUnit.MILLISECONDS)?.subscribe {
            chooseHeadIcon()
        }

        RxView.clicks(requireView().findViewById<ImageView>(R.id.iv_clear))?.throttleFirst(300, TimeUnit.MILLISECONDS)?.subscribe {
            requireView().findViewById<EditText>(R.id.modify_user_nick).setText("")
        }

        mPresenter.refresh()
    }

    /**
     * The dialog is built inside the storage callback, and the storage request is itself made
     * inside the camera callback, so the dialog appears only after both callbacks run.
     */
    private fun chooseHeadIcon() {
        PermissionManager.camera(mActivity) {
            PermissionManager.storage(mActivity) {
                val dialog = SelectImgDialog(mActivity, "选择头像")
                dialog.setSelectImgListener(this@EditUserInfoSingleFragment)
                dialog.show()
            }
        }
    }

    /**
     * modifyUserNickAndIcon takes no text argument, so the nickname reaches the presenter only
     * through getUserNickName. An empty field shows a prompt toast instead.
     */
    private fun updateUserInfo() {
        if (!TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.modify_user_nick).text.toString())) {
            mPresenter.modifyUserNickAndIcon()
        } else {
            ToastUtils.showShort("请输入昵称")
        }
    }

    override fun getPresenter(): IPresenter<EditUserInfoSingleContract.View> {
        return mPresenter
    }

    override fun initData() {
        mPresenter.getUserInfo()
    }

    /**
     * Glide.with(this) ties the image request to this fragment's lifecycle.
     */
    override fun setIcon(url: String) {
        Glide.with(this).load(url).apply(GlideHelp.defaultNoCacheOptions()).into(requireView().findViewById<CircleImageView>(R.id.riv_icon))
    }

    override fun setNick(userName: String) {
        requireView().findViewById<EditText>(R.id.modify_user_nick).setText(userName)
    }

    override fun getUserNickName(): String {
        return requireView().findViewById<EditText>(R.id.modify_user_nick).text.toString()
    }

    override fun showTips(tips: String) {

    }

    override fun modifySuccess() {
        ToastUtils.showShort("修改成功")
        finishActivity()
    }

    /**
     * The cast requires this fragment to be hosted by EditUserInfoSingleActivity; any other host
     * would throw a ClassCastException here.
     */
    override fun takePhotoSelected() {
        ToastUtils.showShort("拍照")
        (mActivity as EditUserInfoSingleActivity).takePhoto()
    }

    override fun albumSelected() {
        (mActivity as EditUserInfoSingleActivity).getImgFromGallery()
    }

    /**
     * Public entry that passes a local photo path to the presenter to upload as the new avatar.
     */
    fun setUserIcon(photoPath: String) {
        mPresenter.modifyUserIcon(photoPath)
    }

    /**
     * Only this tag is acted on; any other event string is ignored.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "modify_user_info_success" -> {
                ToastUtils.showShort("修改成功")
                finishActivity()
            }
        }
    }
}
