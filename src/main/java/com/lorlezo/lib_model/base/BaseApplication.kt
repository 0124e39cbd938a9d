/*
 * Hosts the app's process-wide setup as a Tinker application-like: base-context attachment
 * installs MultiDex and Tinker through Bugly Beta, then onCreate initialises Bugly, ARouter and
 * two AliPlayer instances. The companion object holds the shared state: the running instance, both
 * players, and a list of live activities. BaseActivity adds each activity to that list when it is
 * created and removes it when it is destroyed. exitAllActivity finishes every activity still in
 * the list.
 */
package com.lorlezo.lib_model.base

import android.annotation.TargetApi
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent

import androidx.multidex.MultiDex

import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.nativeclass.CacheConfig
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.util.Util
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.beta.interfaces.BetaPatchListener
import com.tencent.tinker.entry.DefaultApplicationLike
import com.umeng.analytics.MobclickAgent

abstract class BaseApplication(application: Application?, tinkerFlags: Int, tinkerLoadVerifyFlag: Boolean,
                               applicationStartElapsedTime: Long, applicationStartMillisTime: Long, tinkerResultIntent: Intent?)
    : DefaultApplicationLike(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent) {

    companion object {
        /**
         * Created in init; reading either player before onCreate has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mp3MediaPlayer: AliPlayer
        lateinit var tiKuMediaPlayer: AliPlayer
        var isVideoPlay = false
        var instance: BaseApplication ?= null
        // The getX() form some callers use for the property above.
        @JvmName("instanceOf") fun getInstance() = instance
        /**
         * Holds strong references until removeActivity drops them, and keeps them in the order
         * they were added.
         */
        private val activityList = ArrayList<Activity>()
        /**
         * Locks on the companion object. It needs init to have set instance first, because the !!
         * operator throws while instance is null.
         */
        @Synchronized
        fun context(): Context {
            return instance!!.application
        }
    }


    override fun onCreate() {
        super.onCreate()
        LogUtils.i("huanghai", "BaseApplication")
        // Bugly is set up before init, so crash reporting is active while ARouter and the players
        // are created.
        initHotFix()
        init()
    }

    private fun initHotFix(){
        Bugly.init(application, Util.getAppKey(application, Util.APPKEYTYPE.BUGLY), false)
        Bugly.putUserData(application, "DEBUG_TEST", "false")
        // The device is marked as a development device only when the TINKER_DEBUG key is exactly
        // the string "true".
        Bugly.setIsDevelopmentDevice(application, Util.getAppKey(application, Util.APPKEYTYPE.TINKER_DEBUG) == "true")
        LogUtils.i("huanghai-tinker","tinker-debug",Util.getAppKey(application, Util.APPKEYTYPE.TINKER_DEBUG) == "true")
    }

    @TargetApi(14)
    override fun onBaseContextAttached(base: Context?) {
        super.onBaseContextAttached(base)
        // This runs during base-context attachment, ahead of onCreate. MultiDex has to be
        // installed here before Tinker is installed.
        MultiDex.install(base)
        Beta.installTinker(this)
        // Each callback only logs its patch or download stage and changes no state.
        Beta.betaPatchListener = object : BetaPatchListener {
            override fun onApplySuccess(path: String?) {
                LogUtils.i("huanghai-tinker", "应用补丁包成功:$path")
            }

            override fun onPatchReceived(path: String?) {
                LogUtils.i("huanghai-tinker", "接收到补丁包:$path")
            }

            override fun onApplyFailure(path: String?) {
                LogUtils.i("huanghai-tinker", "应用补丁包失败:$path")
            }

            override fun onDownloadReceived(savedLength: Long, totalLength: Long) {
                LogUtils.i("huanghai-tinker", "下载接收:$savedLength,$totalLength")
            }

            override fun onDownloadSuccess(path: String?) {
                LogUtils.i("huanghai-tinker", "下载成功:$path")
            }

            override fun onDownloadFailure(path: String?) {
                LogUtils.i("huanghai-tinker", "下载失败:$path")
            }

            override fun onPatchRollback() {
                LogUtils.i("huanghai-tinker", "补丁包回滚")
            }
        }
    }



    @TargetApi(14)
    fun registerActivityLifecycleCallback(callbacks: Application.ActivityLifecycleCallbacks?){
        application.registerActivityLifecycleCallbacks(callbacks)
    }

    private fun init() {
        // Set before anything else in init, so context() and BaseActivity's registration work from
        // this point on.
        instance = this
        if (Util.isDebug(application)) {
            ARouter.openDebug()
            ARouter.openLog()    // 打印日志
        }
        ARouter.init(application)
        mp3MediaPlayer = AliPlayerFactory.createAliPlayer(application)
        val cacheConfig = CacheConfig()
        // Caching is turned off only for the mp3 player; tiKuMediaPlayer keeps the default cache
        // config.
        cacheConfig.mEnable = false
        mp3MediaPlayer.setCacheConfig(cacheConfig)
        tiKuMediaPlayer = AliPlayerFactory.createAliPlayer(application)
    }

    fun addActivity(activity: Activity){
        activityList.add(activity)
    }

    fun removeActivity(activity: Activity){
        // remove drops only the first match, so an activity added twice leaves one copy behind.
        if(activityList.contains(activity)){
            activityList.remove(activity)
        }
    }

    fun exitAllActivity(){
        // The list is not cleared here. Entries leave it later, when each finished activity's
        // onDestroy calls removeActivity.
        MobclickAgent.onKillProcess(application)
        for(activity in activityList){
            activity.finish()
        }
    }
}
