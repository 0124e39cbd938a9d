/*
 * Holds shared server addresses, keys, response codes and error text, and builds signed request
 * parameters. getHttpParams fills the caller's map in place with session, device and question-bank
 * fields. It then hashes those fields with the app's sign into a sign field and wraps the map in
 * HttpParams. Any exception skips the wrap, so an empty HttpParams comes back.
 */
package com.lorlezo.lib_model

import android.os.Build
import com.blankj.utilcode.util.AppUtils
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.Util
import com.xuexiang.xhttp2.model.HttpParams

object WebConstants {

    const val HUANXIN_ACCOUNT = "huanxin_account"

    const val PASSWORD = "password"

    val BASE_URL = "https://tk.exam-app.example"

    val IM_URL = "http://im.exam-app.example"

    val CIRCLE_URL = "http://point.exam-app.example"

    val USER_URL = "http://user.exam-app.example"

    val TI_KU_LINE_URL = "https://tk.exam-app.example"

    const val HX_KEY = "YOUR_HX_APP_KEY"
    const val HX_TENANT_ID = "YOUR_HX_TENANT_ID"
    const val HX_PROJECT_ID = "YOUR_HX_PROJECT_ID"

    const val AES_MODE = "AES/CBC/PKCS5Padding"
    const val AES_KEY = "YOUR_AES_KEY"
    const val AES_IV = "YOUR_AES_IV"
    // 手机号的
    const val AES_PHONE_KEY = "YOUR_AES_PHONE_KEY"
    const val AES_PHONE_IV = "YOUR_AES_PHONE_IV"

    val PAY_URL = "http://pay.exam-app.example"

    const val SUCCESS_CODE = "200"

    const val FAIL_CODE = "202"


    val baseUrl: String
        get() = BASE_URL

    const val ERROR_TIPS = "网络异常，您的答题记录存在丢失风险"

    fun getHttpParams(params: HashMap<String, Any>): HttpParams {
        val httpParams = HttpParams()
        try {
            params["secret"] = UserUtils.getSecret()
            params["token"] = UserUtils.getToken()
            params["version"] = AppUtils.getAppVersionCode().toString()
            params["moblieinfo"] = Build.MODEL + Build.BRAND
            params["is_merge"] = if (Util.getIsMerger()) "1" else "0"
            params["bundle_id"] = Util.getBundleId()
            params["from_device"] = "1"
            // 未设置当前题库时使用默认的 app_id / app_type
            val appId: String = if (TiKuOnLineHelper.getCurrentAppId() == "") {
                "westernmd_1011"
            } else {
                TiKuOnLineHelper.getCurrentAppId()!!
            }
            params["app_id"] = appId
            val appType: String? = if (TiKuOnLineHelper.getCurrentAppType() == "") {
                "zhuanshuo"
            } else {
                TiKuOnLineHelper.getCurrentAppType()
            }
            params["app_type"] = appType ?: ""
            // The user id is looked up by the chosen app id, so it follows the fallback above.
            params["user_id"] = UserUtils.getUserIDByAppId(appId)
            params["big_user_id"] = UserUtils.getBigUserID()
            // The hash input is each key=value with no separator, in HashMap iteration order, then
            // the app's sign; for example a=1 and b=2 give a=1b=2 followed by the sign.
            val builder = StringBuilder()
            for ((key1, value1) in params) {
                // Every value must be a String; any other type throws here, and the catch below
                // leaves the returned params empty.
                val value = value1 as String
                builder.append(key1).append("=").append(value)
            }
            builder.append(TiKuOnLineHelper.getSignByAppId(params["app_id"] as String))
            val md5Str = Md5Util.MD5Encode(builder.toString())
            // The sign is stored after hashing, so it is not part of its own input.
            params["sign"] = md5Str
            httpParams.put(params)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return httpParams
    }

    /**
     * Readable anywhere but only reassignable inside this object.
     */
    var UPDATE_URL_PATH = "/home/get_version"
        private set


}
