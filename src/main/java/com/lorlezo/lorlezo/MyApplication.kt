/*
 * Start-up runs in a fixed order. The init block publishes the instance, then onCreate initialises
 * MMKV and runs BaseApplication's setup. It then sets night mode, HTTP, update checks, dialogs,
 * image preview and the refresh header, and last starts the consent-gated SDKs if consent was
 * saved. initOtherSDK is public, so it can also run after onCreate.
 */
package com.lorlezo.lorlezo

import android.app.Application
import android.content.Intent

import androidx.appcompat.app.AppCompatDelegate

import com.hyphenate.chat.ChatClient
import com.kongzue.dialog.util.DialogSettings
import com.lorlezo.lib_model.WebConstants
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.bean.tiku.MyZoomImageLoader
import com.lorlezo.lib_model.update.XHttpUpdateHttpService
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.RestartUtils
import com.lorlezo.lib_model.util.Util
import com.lorlezo.lib_model.widget.MyRefreshHeader
import com.previewlibrary.ZoomMediaLoader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure
import com.xuexiang.xhttp2.XHttpSDK
import com.xuexiang.xupdate.XUpdate

import cn.jpush.android.api.JPushInterface

/**
 * The app's Application. Tinker's shell (MyTinkerApplication, the one the manifest names) creates it
 * and hands it every Application callback. BaseApplication installs the hot fix and starts Bugly,
 * ARouter and the players; this sets up what the screens use from the start, and initOtherSDK the
 * SDKs that wait until the user has agreed to the privacy policy.
 */
class MyApplication(application: Application?, tinkerFlags: Int, tinkerLoadVerifyFlag: Boolean,
                    applicationStartElapsedTime: Long, applicationStartMillisTime: Long, tinkerResultIntent: Intent?)
    : BaseApplication(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent) {

    companion object {
        /**
         * lateinit: getMyApplication throws UninitializedPropertyAccessException if called before
         * onCreate assigns it.
         */
        private lateinit var myApplication: MyApplication

        @JvmStatic
        fun getMyApplication(): MyApplication = myApplication
    }

    init {
        // The manifest's receivers may be created before onCreate (Tinker's shell creates this in
        // attachBaseContext), and they read the app's keys through BaseApplication.context().
        instance = this
    }

    override fun onCreate() {
        // MMKV first: it throws until initialised, and any part may read it from here on
        MMKV.initialize(application)
        super.onCreate()
        myApplication = this
        // Until the splash screen runs (it sets 2), a screen that the system restores into this new
        // process sends the app back to the splash (BaseActivity).
        RestartUtils.getInstance().setAppStatus(-1)
        // Set before any activity is created, so the first screen already opens in the chosen
        // mode.
        AppCompatDelegate.setDefaultNightMode(if (NightModeUtil.isNightMode()) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
        XHttpSDK.init(application)
        XUpdate.get().init(application)
        // The update URL is read once, at start-up.
        XUpdate.get().setIUpdateHttpService(XHttpUpdateHttpService(Util.getUpdateUrl()))
        DialogSettings.cancelable = true
        ZoomMediaLoader.getInstance().init(MyZoomImageLoader())
        // Every SmartRefreshLayout without its own header gets a MyRefreshHeader; the lambda
        // ignores the layout argument.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator { context, _ -> MyRefreshHeader(context, null) })
        // After the first start, the user's earlier consent stands
        if (Util.getUserAgreePrivacyPolicy()) {
            // Otherwise push, analytics and chat stay uninitialised until initOtherSDK is called.
            initOtherSDK()
        }
    }

    /**
     * The SDKs that may start only after the user has agreed to the privacy policy: push, analytics
     * and the customer-service chat.
     */
    fun initOtherSDK() {
        JPushInterface.init(application)
        // UMConfigure.init takes, in order: context, app key, channel, device type and push
        // secret.
        UMConfigure.init(application, Util.getAppKey(application, Util.APPKEYTYPE.UM_KEY), Util.getAppKey(application, Util.APPKEYTYPE.APP),
                UMConfigure.DEVICE_TYPE_PHONE, "")
        ChatClient.getInstance().init(application, ChatClient.Options().setAppkey(WebConstants.HX_KEY).setTenantId(WebConstants.HX_TENANT_ID))
    }
}
