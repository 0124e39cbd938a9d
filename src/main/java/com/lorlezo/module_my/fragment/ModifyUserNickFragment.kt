package com.lorlezo.module_my.fragment

import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.R
import com.lorlezo.module_my.activity.EditUserInfoActivity
import com.lorlezo.module_my.contract.ModifyUserNickContract
import com.lorlezo.module_my.presenter.ModifyUserNickPresenter
import kotlinx.android.synthetic.main.fragment_modify_user_name.*
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

class ModifyUserNickFragment : BasePresenterFragment<String, ModifyUserNickContract.View, ModifyUserNickContract.Presenter>(), ModifyUserNickContract.View {

    var mPresenter = ModifyUserNickPresenter()
    override fun getPresenter(): ModifyUserNickPresenter = mPresenter

    override fun initLayoutId(): Int {
        return R.layout.fragment_modify_user_name
    }

    override fun initView() {
        super.initView()
        (mActivity as EditUserInfoActivity).setDefaultTitle("修改昵称")
        modify_user_nick_btn.setOnClickListener {
            showWaitDialog("加载中")
            mPresenter.modifyUserNick()
        }
        modify_user_nick.setText(UserUtils.getUserName())
        RxView.clicks(iv_clear)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    modify_user_nick.setText("")
                }
    }

    override fun getUserNickName(): String {
        return modify_user_nick.text.trim().toString()
    }

    override fun modifySuccess() {
        EventBus.getDefault().post("modify_user_nick_name")
        mActivity.onBackPressed()
    }

    override fun showVerifyDialog(verifyData: VerifyCodeData) {

    }

}
