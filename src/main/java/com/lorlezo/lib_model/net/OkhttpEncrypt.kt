/*
 * Builds an OkHttp client whose application interceptor adds device, user and app fields to every
 * request and then signs the request with an MD5 digest before sending it on. GET requests get
 * these fields as query parameters, and all other methods get them as form fields in a rebuilt
 * FormBody. Both branches copy every field except "sign" into a key-sorted TreeMap and join the
 * entries as key=value with no separator. They append a secret (or the caller's own "sign" value)
 * and hash the result into the "sign" field. The logging interceptor is added as a network
 * interceptor, so it runs after signing and logs the rewritten headers.
 */
package com.lorlezo.lib_model.net

import android.os.Build
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.SSLSocketFacltoryClient
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.Util
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

class OkhttpEncrypt {
    /**
     * Assigned once in init; the interceptor below reads isMerger through this instance, so every
     * request sent through this client uses the value fixed at construction.
     */
    var okhttpDefault: OkHttpClient
    /**
     * Read once when the object is created; BaseApplication.instance must already be set, or the
     * !! throws before the client exists.
     */
    var isMerger: String = Util.getAppKey(BaseApplication.instance!!.getApplication(), Util.APPKEYTYPE.IS_MERGER)

    init {
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS)
        val signInterceptor =
                Interceptor { chain ->
                    val request = chain.request()
                    var response: Response? = null
                    // Only GET takes the query-string path; every other method falls to the
                    // FormBody branch below.
                    if (request.method() == "GET") {
                        // These values are read from the caller's URL before anything is added, so
                        // the checks below see only what the caller supplied.
                        val time = request.url().queryParameter("time")
                        val userId = request.url().queryParameter("user_id")
                        val appId = request.url().queryParameter("app_id")
                        val appType = request.url().queryParameter("app_type")
                        val sign = request.url().queryParameter("sign")

                        val map = TreeMap<String, String>()
                        // addQueryParameter appends and never replaces, so a caller who already
                        // put one of these names in the URL ends up with two copies, and only the
                        // later one reaches the signature map.
                        var httpUrl = request.url().newBuilder()
                                .addQueryParameter("from_device", "1")
                                .addQueryParameter("idfa", UUID10Utils.macAddress)
                                .addQueryParameter("secret", UserUtils.getSecret())
                                .addQueryParameter("token", UserUtils.getToken())
                                .addQueryParameter("version", AppUtils.getAppVersionCode().toString())
                                .addQueryParameter("moblieinfo", Build.MODEL + ":" + Build.BRAND)
                                .addQueryParameter("is_merge", isMerger)
                                .addQueryParameter("t", (System.currentTimeMillis() / 1000).toString()).build()
                        if (appType.isNullOrEmpty()) {
                            // Each optional field is added only when the caller left it out or
                            // empty, which keeps a caller's own app_type, app_id, user_id or time
                            // untouched.
                            httpUrl = httpUrl.newBuilder().addQueryParameter("app_type", TiKuOnLineHelper.getCurrentAppType()).build()
                        }
                        if (appId.isNullOrEmpty()) {
                            httpUrl = httpUrl.newBuilder().addQueryParameter("app_id", TiKuOnLineHelper.getCurrentAppId()).build()
                        }
                        if (TextUtils.isEmpty(userId)) {
                            // The user id is looked up by the current app id, not by an app_id the
                            // caller passed, and an unset app id is passed as an empty string.
                            httpUrl = httpUrl.newBuilder().addQueryParameter("user_id",
                                    UserUtils.getUserIDByAppId(TiKuOnLineHelper.getCurrentAppId() ?: "")).build()
                        }
                        if (time.isNullOrEmpty()) {
                            // A missing GET time is filled with the literal "1", not a clock
                            // value; the POST branch uses the current seconds instead.
                            httpUrl = httpUrl.newBuilder().addQueryParameter("time", "1").build()
                        }

                        // 排序
                        for (i in 0 until httpUrl.querySize()) {
                            // Names are taken as OkHttp decodes them, and the TreeMap keeps them
                            // in ascending string order; for a repeated name the last occurrence
                            // wins.
                            val key = httpUrl.queryParameterName(i)
                            val value = httpUrl.queryParameterValue(i)
                            if (key != "sign") map[key] = value
                        }

                        // For example, a map of {app_id=5, time=1} gives "app_id=5time=1", with
                        // nothing between pairs.
                        var send = ""
                        for ((key, value) in map) {
                            send += "$key=$value"
                        }


                        // With no caller sign, the helper's current sign is appended as the
                        // secret; with a caller sign, that value is appended instead.
                        if (sign.isNullOrEmpty()) {

                            send += TiKuOnLineHelper.getCurrentSign()
                            httpUrl = httpUrl.newBuilder().addQueryParameter("sign", Md5Util.MD5Encode(send)).build()
                        }else{
                            send += sign

                            // setQueryParameter replaces the caller's sign, so the outgoing URL
                            // carries exactly one sign, the newly computed digest.
                            httpUrl = httpUrl.newBuilder().setQueryParameter("sign",Md5Util.MD5Encode(send)).build()
                        }

                        // The original method and body are kept, and only the URL and headers
                        // change; user-Agent is removed first so the request carries exactly one
                        // copy.
                        response = chain.proceed(request.newBuilder().
                                removeHeader("user-Agent")
                                .addHeader("user-Agent",RequestheaderUtils.getUserAgent())
                                .header("Content_Type", "application/json")
                                .method(request.method(), request.body()).url(httpUrl).build())
                    } else {
                        // Every non-GET request must carry a FormBody; any other body type, or no
                        // body at all, makes this cast throw inside the interceptor.
                        val oidBody = request.body() as FormBody
                        val formBuilder = FormBody.Builder()
                        val size = oidBody!!.size()
                        val map = TreeMap<String, String>()

                        // These flags record which fields the caller supplied, so the defaults
                        // below are added only for the missing ones.
                        var isHaveSignature = false
                        var isHaveUserId = false
                        var isHaveAppId = false
                        var isHaveTime = false
                        var isHaveAppType = false
                        var thisAppId: String? = ""
                        var postSign = ""
                        for (i in 0 until size) {
                            // The caller's sign is left out of both the new form and the signature
                            // map; its value is kept in postSign to act as the secret.
                            if (oidBody!!.name(i) != "sign") {
                                formBuilder.add(oidBody!!.name(i), oidBody!!.value(i))
                                map[oidBody.name(i)] = oidBody.value(i)
                            }

                            if (oidBody!!.name(i) == "user_id") {
                                isHaveUserId = true
                            }
                            if (oidBody!!.name(i) == "app_id") {
                                isHaveAppId = true
                                // If app_id appears more than once, the last value is the one used
                                // for the user id lookup below.
                                thisAppId = oidBody!!.value(i)
                            }
                            if (oidBody!!.name(i) == "time") {
                                isHaveTime = true
                            }

                            if (oidBody!!.name(i) == "app_type") {
                                isHaveAppType = true
                            }
                            if (oidBody!!.name(i) == "sign") {
                                postSign = oidBody!!.value(i)
                                isHaveSignature = true
                            }

                        }

                        // The two calls read the clock separately, so the form value and the
                        // signed value can differ if a second boundary falls between them.
                        if (!isHaveTime) {
                            formBuilder.add("time", (System.currentTimeMillis() / 1000).toString())
                            map["time"] = (System.currentTimeMillis() / 1000).toString()
                        }
                        if (isHaveAppId) {

                        } else {

                            // The default app_id depends on the host: hosts containing the im
                            // domain use the course app id, the pay domain uses the pay app id,
                            // and all others use the current app id.
                            if (request.url().host().contains("im.service.example")) {
                                formBuilder.add("app_id", TiKuOnLineHelper.getCurrentCourseAppId())
                                map["app_id"] = TiKuOnLineHelper.getCurrentCourseAppId()
                            } else {
                                if (request.url().host().contains("pay.service.example")) {
                                    LogUtils.d("商城域名 的appID ---->" + TiKuOnLineHelper.getCurrentPayAppId())
                                    formBuilder.add("app_id", TiKuOnLineHelper.getCurrentPayAppId())
                                    map["app_id"] = TiKuOnLineHelper.getCurrentPayAppId()
                                } else {
                                    formBuilder.add("app_id", TiKuOnLineHelper.getCurrentAppId() ?: "")
                                    map["app_id"] = TiKuOnLineHelper.getCurrentAppId() ?: ""
                                }
                            }

                            // The default app id is remembered so the user_id default below
                            // matches the app id that was actually sent.
                            thisAppId = map["app_id"]
                        }
                        if (isHaveAppType) {

                        } else {
                            // app_type follows the same host rule as app_id when the caller did
                            // not supply it.
                            if (request.url().host().contains("im.service.example")) {
                                formBuilder.add("app_type", TiKuOnLineHelper.getCurrentCourseAppType())
                                map["app_type"] = TiKuOnLineHelper.getCurrentCourseAppType()
                            } else {
                                if (request.url().host().contains("pay.service.example")) {
                                    LogUtils.d("商城域名 的appType ---->" + TiKuOnLineHelper.getCurrentPayAppType())
                                    formBuilder.add("app_type", TiKuOnLineHelper.getCurrentPayAppType())
                                    map["app_type"] = TiKuOnLineHelper.getCurrentPayAppType()
                                } else {
                                    formBuilder.add("app_type", TiKuOnLineHelper.getCurrentAppType() ?: "")
                                    map["app_type"] = TiKuOnLineHelper.getCurrentAppType() ?: ""
                                }
                            }
                        }
                        if (!isHaveUserId) {
                            formBuilder.add("user_id", UserUtils.getUserIDByAppId(thisAppId ?: ""))
                            map["user_id"] = UserUtils.getUserIDByAppId(thisAppId ?: "")
                        }
                        // These common fields are always appended, even when the caller already
                        // sent fields of the same name, so duplicates are possible in the form.
                        formBuilder.add("from_device", "1")
                        formBuilder.add("idfa", UUID10Utils.macAddress)
                        formBuilder.add("secret", UserUtils.getSecret())
                        formBuilder.add("token", UserUtils.getToken())
                        formBuilder.add("version", AppUtils.getAppVersionCode().toString())
                        formBuilder.add("moblieinfo", Build.MODEL + ":" + Build.BRAND)
                        formBuilder.add("is_merge", isMerger)
                        formBuilder.add("t", (System.currentTimeMillis() / 1000).toString())

                        // The map gets the same common fields except "t", so the digest covers
                        // everything in the form but the timestamp.
                        map["from_device"] = "1"
                        map["idfa"] = UUID10Utils.macAddress
                        map["secret"] = UserUtils.getSecret()
                        map["token"] = UserUtils.getToken()
                        map["version"] = AppUtils.getAppVersionCode().toString()
                        map["moblieinfo"] = Build.MODEL + ":" + Build.BRAND
                        map["is_merge"] = isMerger

                        var send = ""
                        for ((key, value) in map) {
                            send += "$key=$value"
                        }

                        // The choice of secret mirrors the GET branch: the caller's sign if one
                        // was posted, otherwise the helper's current sign.
                        if (!isHaveSignature) {
                            send += TiKuOnLineHelper.getCurrentSign()
                            formBuilder.add("sign", Md5Util.MD5Encode(send))
                        }else{
                            send += postSign
                            formBuilder.add("sign", Md5Util.MD5Encode(send))
                        }
                        val requestBody = formBuilder.build()
                        // The rebuilt form replaces the body and the method is set to POST,
                        // whatever the original non-GET method was.
                        val request = request.newBuilder().
                                removeHeader("user-Agent")
                                .addHeader("user-Agent",RequestheaderUtils.getUserAgent())
                                .post(requestBody)
                                .build()

                        LogUtils.d("user agent post header------>"+request.header("user-Agent"))
                        response = chain.proceed(request)
                    }


                    response
                }

        // The interceptors run in order: signInterceptor as an application interceptor first, then
        // logging per network attempt; with retryOnConnectionFailure on, a retry reuses the
        // already-signed request.
        okhttpDefault =
                OkHttpClient.Builder()
                        .sslSocketFactory(SSLSocketFacltoryClient.getSSLSocketFactory())
                        .addNetworkInterceptor(loggingInterceptor)
                        .addInterceptor(signInterceptor)
                        .retryOnConnectionFailure(true)
                        .connectTimeout(1000,TimeUnit.SECONDS)//设置连接超时
                        .readTimeout(200, TimeUnit.SECONDS)//设置读取超时
                        .writeTimeout(200, TimeUnit.SECONDS)//设置写入超时
                        .build()
    }

}
