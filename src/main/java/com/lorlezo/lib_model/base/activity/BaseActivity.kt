/*
 * Base for activities: it installs the skin inflater factory, inflates the subclass layout, and
 * registers the activity in BaseApplication's list, removing it again on destroy. If RestartUtils
 * reports an app status of -1 at creation, it finishes every activity and routes to the splash
 * screen in a fresh task.
 */
package com.lorlezo.lib_model.base.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.PersistableBundle

import com.alibaba.android.arouter.launcher.ARouter
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.util.RestartUtils
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.wind.me.xskinloader.SkinInflaterFactory

import me.jessyan.autosize.internal.CancelAdapt

abstract class BaseActivity : RxAppCompatActivity(), CancelAdapt {
    lateinit var mActivity: Activity
    // The getX() form some callers use for the property above.
    @JvmName("mActivityOf") fun getMActivity() = mActivity
    override fun onCreate(savedInstanceState: Bundle?) {
        // Installed before super.onCreate so that the skin factory is in place before AppCompat
        // sets up its own inflater factory.
        SkinInflaterFactory.setFactory(this)
        super.onCreate(savedInstanceState)
        setContentView(initLayout())
        mActivity = this
        BaseApplication.instance?.addActivity(mActivity)

        // With a status of -1, restartApp runs. It sets the status to 2 first, so activities
        // created later do not restart again.
        if (RestartUtils.getInstance().getAppStatus()==-1){
            restartApp()
        }

    }

    @SuppressLint("WrongConstant")
    private fun restartApp(){
        RestartUtils.getInstance().setAppStatus(2)
        BaseApplication.instance?.exitAllActivity()
        // CLEAR_TASK together with NEW_TASK starts the splash screen as the only activity in a new
        // task. The extra -1 is passed on to the splash screen.
        ARouter.getInstance().build("/app/SplashActivity")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .withInt("start_launch_action", -1)
                .navigation()
    }

    open fun setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
    }

    protected abstract fun initLayout(): Int

    override fun onDestroy() {
        super.onDestroy()
        // This relies on mActivity having been set in onCreate; otherwise the lateinit read
        // throws.
        BaseApplication.instance?.removeActivity(mActivity)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }


    /**
     * The body is empty, so the superclass version of this overload never runs.
     */
    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
    }

}
