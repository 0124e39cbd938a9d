/*
 * Gathers app-wide helpers: a click throttle, reads of the application manifest's meta-data as
 * strings, a debuggable check, expand and collapse animations, and a stored privacy-consent flag.
 * Every enum-keyed lookup goes through getAppKey, and the computed properties call it again on
 * every read through BaseApplication.instance, so that instance must be set before any of them is
 * used. The animations hand each frame to ShowViewListener or HideViewListener. The only mutable
 * state is lastClickTime.
 */
package com.lorlezo.lib_model.util

import android.animation.ValueAnimator
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.lorlezo.lib_model.WebConstants
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.extensions.emptyWithDefault

object Util {
    /**
     * Starts at 0, so the first isFastClick call always passes the gap test.
     */
    private var lastClickTime: Long = 0
    /**
     * 快速点击判断
     */
    private var MIN_CLICK_DELAY_TIME = 1000
    /**
     * Returns true when at least MIN_CLICK_DELAY_TIME ms have passed since the previous call. For
     * example, calls at 5000 and 5600 ms give true and then false. lastClickTime moves on rejected
     * calls too, so taps less than 1000 ms apart keep returning false.
     */
    fun isFastClick(): Boolean {
        var flag = false
        val curClickTime = System.currentTimeMillis()
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            flag = true
        }
        lastClickTime = curClickTime
        return flag
    }

    /**
     * bundleId 是否为主容器标识
     */
    @get:JvmName("getIsLorlezo")
    val isLorlezo: Boolean
        get() = Util.getAppKey(BaseApplication.instance!!.application, APPKEYTYPE.BUNDLE_ID) == "lorlezo"

    /**
     * 是否为纵向合并app
     */
    @get:JvmName("getIsMerger")
    val isMerger: Boolean
        get() = Util.getAppKey(BaseApplication.instance!!.application, APPKEYTYPE.IS_MERGER) == "1"

    /**
     * 合并前app  id
     */
    val lastAppForLogin: String
        get() = Util.getAppKey(BaseApplication.instance!!.application, APPKEYTYPE.LAST_APP_ID)

    /**
     * 获取容器bundleId
     */
    val bundleId: String
        get() = Util.getAppKey(BaseApplication.instance!!.application, APPKEYTYPE.BUNDLE_ID)

    /**
     * 获取 更新服务url
     */
    fun getUpdateUrl(): String {
        // A missing or unreadable UPDATE_BASE_URL entry reaches emptyWithDefault as an empty
        // string, paired with WebConstants.BASE_URL.
        return getAppKey(BaseApplication.instance!!.application, APPKEYTYPE.UPDATE_BASE_URL).emptyWithDefault(WebConstants.BASE_URL)
    }

    /**
     * 葵花宝典key
     */
    enum class APPKEYTYPE {
        /**
         * Each constant names the manifest meta-data key that getAppKey reads, spelled the same.
         */
        TINKER_DEBUG,//tinker模式
        BUGLY,//bugly_key
        UM_KEY,//umeng_key
        WX_KEY,//微信分享key
        WX_SECRET,//微信分享 密钥
        QQ_KEY,
        QQ_SECRET,
        QQ_KEY_STR,
        IS_MERGER,      //是否纵向合并app
        APP_LOGO,      //app LOGO
        APP,           //app
        APP_NAME,       //app名称
        APP_ID,    //新id
        LAST_APP_ID, //last_app_id
        BUNDLE_ID,     //新bundleID
        UPDATE_BASE_URL, //检查更新url
        UPDATE_TEST_BASE_URL,// 检查更新测试url
        JPUSH_PREFIX,
        MEDIA_DIR,//java层内容化文件夹名称
        IDN_NAME,//app idn简写
        DEFAULT_SHARE_LOGO,//默认分享logo
        DEFAULT_SHARE_URL,//默认分享地址
        DEFAULT_SHARE_TITLE,//默认分享标题
        DEFAULT_SHARE_CONTENT,//默认分享内容
        DEFAULT_APP_TYPE,//默认app课程类别
        DEFAULT_TIKU,//是否包含题库

    }

    /**
     * The when is exhaustive over the enum, so a new constant will not compile until it gets a
     * branch here. TINKER_DEBUG alone uses the boolean reader, so it yields "true" or "false" and
     * never an empty string.
     */
    fun getAppKey(context: Context, type: APPKEYTYPE): String {
        return when (type) {
            APPKEYTYPE.TINKER_DEBUG -> Util.getManifestMetaDataBoolean(context, "TINKER_DEBUG")
            APPKEYTYPE.BUGLY -> Util.getManifestMetaData(context, "BUGLY")
            APPKEYTYPE.UM_KEY -> Util.getManifestMetaData(context, "UM_KEY")
            APPKEYTYPE.WX_KEY -> Util.getManifestMetaData(context, "WX_KEY")
            APPKEYTYPE.WX_SECRET -> Util.getManifestMetaData(context, "WX_SECRET")
            APPKEYTYPE.QQ_KEY -> Util.getManifestMetaData(context, "QQ_KEY")
            APPKEYTYPE.QQ_SECRET -> Util.getManifestMetaData(context, "QQ_SECRET")
            APPKEYTYPE.QQ_KEY_STR -> Util.getManifestMetaData(context, "QQ_KEY_STR")
            APPKEYTYPE.IS_MERGER -> Util.getManifestMetaData(context, "IS_MERGER")
            APPKEYTYPE.APP_LOGO -> Util.getManifestMetaData(context, "APP_LOGO")
            APPKEYTYPE.APP -> Util.getManifestMetaData(context, "APP")
            APPKEYTYPE.APP_NAME -> Util.getManifestMetaData(context, "APP_NAME")
            APPKEYTYPE.APP_ID -> Util.getManifestMetaData(context, "APP_ID")
            APPKEYTYPE.JPUSH_PREFIX -> Util.getManifestMetaData(context, "JPUSH_PREFIX")
            APPKEYTYPE.LAST_APP_ID -> getManifestMetaData(context, "LAST_APP_ID")
            APPKEYTYPE.BUNDLE_ID -> Util.getManifestMetaData(context, "BUNDLE_ID")
            APPKEYTYPE.UPDATE_BASE_URL -> getManifestMetaData(context, "UPDATE_BASE_URL")
            APPKEYTYPE.UPDATE_TEST_BASE_URL -> Util.getManifestMetaData(context, "UPDATE_TEST_BASE_URL")
            APPKEYTYPE.MEDIA_DIR -> Util.getManifestMetaData(context, "MEDIA_DIR")
            APPKEYTYPE.IDN_NAME -> Util.getManifestMetaData(context, "IDN_NAME")
            APPKEYTYPE.DEFAULT_SHARE_LOGO -> getManifestMetaData(context, "DEFAULT_SHARE_LOGO")
            APPKEYTYPE.DEFAULT_SHARE_URL -> getManifestMetaData(context, "DEFAULT_SHARE_URL")
            APPKEYTYPE.DEFAULT_SHARE_TITLE -> getManifestMetaData(context, "DEFAULT_SHARE_TITLE")
            APPKEYTYPE.DEFAULT_SHARE_CONTENT -> getManifestMetaData(context, "DEFAULT_SHARE_CONTENT")
            APPKEYTYPE.DEFAULT_APP_TYPE -> getManifestMetaData(context, "DEFAULT_APP_TYPE")
            APPKEYTYPE.DEFAULT_TIKU -> getManifestMetaData(context, "DEFAULT_TIKU")
        }
    }

    /**
     * String values come back as they are, and Int, Long and Boolean values come back through
     * toString. For example, android:value="1" is stored as an Int and returns "1", which isMerger
     * compares against. Other types, such as Float, an absent key, or any exception (including a
     * null metaData bundle) give an empty string.
     */
    private fun getManifestMetaData(context: Context, key: String): String {
        var value = ""
        var manifest: ApplicationInfo?
        try {
            manifest = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            val o = manifest!!.metaData.get(key)
            if (o is String) {
                value = o
            } else if (o is Int || o is Long || o is Boolean) {
                value = o.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return value

    }

    /**
     * Only a positive value is returned, for example 7 gives "7". Zero, negatives, an absent key
     * (getInt defaults to 0) or a failure give an empty string.
     */
    fun getManifestMetaDataInt(context: Context, key: String): String {
        var value = ""
        var manifest: ApplicationInfo?
        try {
            manifest = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            val int = manifest!!.metaData.getInt(key)
            if (int > 0) {
                value = int.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return value
    }

    /**
     * Absent or non-Boolean entries read as false, as does any exception, so the result is only
     * ever "true" or "false".
     */
    fun getManifestMetaDataBoolean(context: Context, key: String): String {
        var value = false
        var manifest: ApplicationInfo?
        try {
            manifest = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )

            value = manifest!!.metaData.getBoolean(key)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return if (value) "true" else "false"
    }

    fun isDebug(context: Context): Boolean {
        if (context.getPackageName().isNullOrEmpty()) {
            return false
        }
        var debuggable = false
        try {
            val appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0)
            if (appInfo != null) {
                // The infix and binds tighter than !=, so this tests whether the debuggable bit is
                // set.
                debuggable = 0 != appInfo!!.flags and ApplicationInfo.FLAG_DEBUGGABLE
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return debuggable
    }


    /**
     * Measuring with UNSPECIFIED specs lets the view report its full content height, which becomes
     * the animation's end value. VISIBLE is set first so the view takes part in layout while it
     * grows over 200 ms.
     */
    fun showView(view: View) {
        view.visibility = View.VISIBLE
        val width = 0
        val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.UNSPECIFIED)
        val height = 0
        val heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.UNSPECIFIED)
        view.measure(widthSpec, heightSpec)
        val animator = ValueAnimator.ofInt(0, view.measuredHeight)
        animator.duration = 200
        animator.addUpdateListener(ShowViewListener(view))
        animator.start()
    }

    /**
     * The start height comes from an earlier measure pass. A view that was never measured runs
     * from 0 to 0 and is then only hidden.
     */
    fun hideView(view: View) {
        val width = 0
        val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.UNSPECIFIED)
        val height = 0
        val heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.UNSPECIFIED)
        val animator = ValueAnimator.ofInt(view.measuredHeight, 0)
        animator.duration = 200
        animator.addUpdateListener(HideViewListener(view))
        animator.start()
    }

    /**
     * 获取是否同意隐私协议
     */
    fun getUserAgreePrivacyPolicy(): Boolean {
        // Reads false until setUserAgreePrivacyPolicy has stored a value under the same key.
        return SPUtils.getInstance().getBoolean("AGREE_PRIVACY_POLICY", false)
    }

    /**
     * 设置是否同意隐私协议
     */
    fun setUserAgreePrivacyPolicy(isAgree: Boolean) {
        SPUtils.getInstance().put("AGREE_PRIVACY_POLICY", isAgree)
    }

    // The getX() form the Kotlin callers use for the properties above.
    @JvmName("isLorlezo") fun getIsLorlezo() = isLorlezo
    @JvmName("isMerger") fun getIsMerger() = isMerger
    @JvmName("lastAppForLogin") fun getLastAppForLogin() = lastAppForLogin
    @JvmName("bundleId") fun getBundleId() = bundleId
}
