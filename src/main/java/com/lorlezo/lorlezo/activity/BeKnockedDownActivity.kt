/*
 * onCreate shows the message from the starting intent and wires the sign-in-again button. The
 * presenter is created with the activity and handed to the base class through getPresenter.
 */
package com.lorlezo.lorlezo.activity

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.activity.BasePresenterActivity
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lorlezo.R
import com.lorlezo.lorlezo.contract.BeKnockedDownContract
import com.lorlezo.lorlezo.presenter.BeKnockedDownPresenter

import kotlinx.android.synthetic.main.activity_be_knocked_down.*

/**
 * Shown when the account has signed in on another device (the server's code 1001, or a push of
 * type 1): the message ("message"), and signing in again.
 */
@Route(path = "/app/BeKnockedDownActivity")
class BeKnockedDownActivity : BasePresenterActivity<String, BeKnockedDownContract.View, BeKnockedDownContract.Presenter>(),
        BeKnockedDownContract.View {

    // Created with the activity, so each instance has its own presenter.
    private val mPresenter = BeKnockedDownPresenter()

    override fun getPresenter(): IPresenter<BeKnockedDownContract.View> = mPresenter

    override fun initLayout(): Int = R.layout.activity_be_knocked_down

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "message" extra gives null, which leaves the text view empty.
        tv_message.text = intent.getStringExtra("message")
        // This device's sign-in is no longer valid: sign out, close every screen, sign in again.
        tv_login_again.setOnClickListener {
            UserUtils.logOut()
            // When instance is null, no screens are closed, but the login screen still opens.
            BaseApplication.instance?.exitAllActivity()
            ARouter.getInstance().build("/lib_model/LoginActivity").withString("from_type_", "welcome").navigation()
        }
    }
}
