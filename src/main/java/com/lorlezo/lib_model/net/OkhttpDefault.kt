/*
 * Builds one OkHttp client whose first application interceptor adds device, user and app fields to
 * every request, plus an MD5 signature. For GET requests the fields go into the query string. For
 * any other method the body is treated as a form, rebuilt with the same fields and sent as POST.
 * In both branches a missing app_id, app_type or user_id is filled from TiKuOnLineHelper and
 * UserUtils according to the host. app_id is resolved before user_id because the user lookup
 * depends on it. The signed request then passes through the encryption and caching interceptors
 * set on the same client.
 */
package com.lorlezo.lib_model.net

import android.os.Build
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PathUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.help.DataEncryptInterceptorNew
import com.lorlezo.lib_model.help.RequestCacheInterceptor
import com.lorlezo.lib_model.help.ResponseCacheInterceptor
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.SSLSocketFacltoryClient
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.Util
import java.io.File
import java.io.IOException
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Each construction builds a separate OkHttpClient with its own connection pool, so reusing one
 * instance shares connections between callers.
 */
class OkhttpDefault {
    /**
     * Value of the IS_MERGER app key, sent as is_merge on every request; the interceptor reads the
     * field on each call, so a later assignment affects the requests that follow.
     */
    var isMerger: String
    var okhttpDefault: OkHttpClient

    init {
        // Requires BaseApplication.instance to be set before construction; the !! throws
        // NullPointerException otherwise.
        isMerger = Util.getAppKey(BaseApplication.instance!!.application, Util.APPKEYTYPE.IS_MERGER)

        // HEADERS logs request and response lines with their headers but no bodies, so form fields
        // stay out of the log while GET query parameters show in the URL line.
        val level = HttpLoggingInterceptor.Level.HEADERS
        //日志级别：只打印请求头
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.setLevel(level)

        //设置一个拦截器
        val minterceptor = object : Interceptor {
            // Chooses one of two rewrites by HTTP method and always forwards exactly one rebuilt
            // request down the chain.
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                // Sorted map of every parameter except sign; TreeMap ordering makes the signature
                // string independent of the order in which parameters were added.
                val builder: MutableMap<String, String>
                var appIds: String?
                val sign: String?
                if (request.method() == "GET") {

                    // Caller-supplied values are read from the original URL before any field is
                    // added, so the checks below see only what the caller set.
                    val time = request.url().queryParameter("time")
                    val userId = request.url().queryParameter("user_id")
                    val bigUserId = request.url().queryParameter("big_user_id")
                    val appId = request.url().queryParameter("app_id")
                    val appType = request.url().queryParameter("app_type")
                    sign = request.url().queryParameter("sign")
                    builder = TreeMap()
                    // These fields are appended unconditionally, so a caller copy stays in the
                    // query too; the map below keeps the later value, e.g. version=1&version=42
                    // signs as version=42.
                    var httpUrl = request.url().newBuilder()
                            .addQueryParameter("from_device", "1")
                            .addQueryParameter("idfa", UUID10Utils.getMacAddress())
                            .addQueryParameter("secret", UserUtils.getSecret())
                            .addQueryParameter("token", UserUtils.getToken())
                            .addQueryParameter("version", AppUtils.getAppVersionCode().toString() + "")
                            .addQueryParameter("moblieinfo", Build.MODEL + ":" + Build.BRAND)
                            .addQueryParameter("is_merge", isMerger)
                            .addQueryParameter("bundle_id", Util.getBundleId())
                            .build()
                    if (bigUserId.isNullOrEmpty()) {
                        httpUrl = httpUrl.newBuilder().addQueryParameter("big_user_id", UserUtils.getBigUserID()).build()
                    }
                    appIds = appId
                    var userids = userId
                    // The app_type fallback depends on the host: the im host uses the course app
                    // type, the pay host the pay app type, any other host the current app type.
                    httpUrl = if (appType.isNullOrEmpty()) {
                        if (httpUrl.host().contains("im.exam-app.example")) {
                            httpUrl.newBuilder().addQueryParameter("app_type", TiKuOnLineHelper.getCurrentCourseAppType()).build()
                        } else if(httpUrl.host().contains("pay.exam-app.example")){
                            httpUrl.newBuilder().addQueryParameter("app_type", TiKuOnLineHelper.getCurrentPayAppType()).build()
                        }  else {
                            httpUrl.newBuilder().addQueryParameter("app_type", TiKuOnLineHelper.getCurrentAppType()).build()
                        }
                    } else {
                        httpUrl.newBuilder().build()
                    }

                    // Same host rule for app_id; appIds is updated so the user_id lookup below
                    // uses the resolved id.
                    if (appIds.isNullOrEmpty()) {
                        val currentAppId: String? = if (httpUrl.host().contains("im.exam-app.example")) {
                            TiKuOnLineHelper.getCurrentCourseAppId()
                        } else {
                            if (httpUrl.host().contains("pay.exam-app.example")) {
                               TiKuOnLineHelper.getCurrentPayAppId()
                            } else {
                                TiKuOnLineHelper.getCurrentAppId()
                            }
                        }
                        appIds = currentAppId
                        httpUrl = httpUrl.newBuilder().addQueryParameter("app_id", currentAppId).build()

                    }

                    //添加user_id
                    if(TextUtils.isEmpty(userids)){
                        // Uses appIds, so this must run after the app_id fallback; a null id is
                        // passed as the empty string.
                        httpUrl = httpUrl.newBuilder().addQueryParameter("user_id", UserUtils.getUserIDByAppId(appIds?:"")).build()
                    }

                    // A missing time is filled with the literal 1 here, whereas the form branch
                    // uses the current epoch second.
                    if ( time.isNullOrEmpty() ) {
                        httpUrl = httpUrl.newBuilder().addQueryParameter("time", "1").build()
                    }
                    var headerString = StringBuilder()
                    // Collects the final query, without sign, into the sorted map.
                    for (i in 0 until httpUrl.querySize()) {
                        if (httpUrl.queryParameterName(i) != "sign") {
                            builder[httpUrl.queryParameterName(i)] = httpUrl.queryParameterValue(i)
                        }
                    }
                    // Pairs are joined with no separator: app_id=7 and time=1 give app_id=7time=1.
                    for ((key, value) in builder) {
                        headerString.append(key + "=" + value)
                    }
                    // Without a caller sign, the per-app value from getSignByAppId is appended and
                    // the digest is added as sign. With one, the caller's sign is the suffix and
                    // the digest replaces it in place.
                    if (sign.isNullOrEmpty()) {
                        headerString = StringBuilder( headerString.append(TiKuOnLineHelper.getSignByAppId(builder["app_id"])).toString())
                        httpUrl = httpUrl.newBuilder().addQueryParameter("sign", Md5Util.MD5Encode(headerString.toString())).build()
                    }else{
                        headerString = StringBuilder(headerString.append(sign).toString())
                        httpUrl = httpUrl.newBuilder().setQueryParameter("sign", Md5Util.MD5Encode(headerString.toString())).build()
                    }

                    val s = request.newBuilder()
                            .removeHeader("user-Agent")
                            .addHeader("user-Agent", RequestheaderUtils.getUserAgent())
                            .header("Content_Type", "application/json")
                            .method(request.method(), request.body())
                            .url(httpUrl)
                            .build()
              // Returning here keeps GET requests out of the form-body branch below.
              return chain.proceed(s)
                }
                val originalRequestBody = request.body()
                // Every non-GET request is expected to carry a FormBody; any other body type, or
                // none, makes this cast throw.
                val body = originalRequestBody as FormBody
                //重新构造requestbody
                val bodyBuilder = FormBody.Builder()
                val bodySize = body.size()
                //原始bodysign
                var bodySign: String? = null
                //拼接sign
                builder = TreeMap()

                //获取原始参数
                var appId: String? = null
                var isContainUserId = false
                var isContainBigUserId = false
                var isContainTime = false
                var isContainAppType = false
                var isContainAppId = false
                var isContainSign = false
                // Copies every field except sign into both the new body and the sign map, while
                // noting which fields the caller supplied.
                for (i in 0 until bodySize) {
                    if (body.name(i) != "sign") {
                        bodyBuilder.add(body.name(i), body.value(i))
                        builder[body.name(i)] = body.value(i) //把原始body放进去 用来拼接sign
                    }
                    if (body.name(i) == "user_id") {
                        isContainUserId = true
                    }
                    if (body.name(i) == "big_user_id") {
                        isContainBigUserId = true
                    }
                    if (body.name(i) == "app_id") {
                        isContainAppId = true
                        appId = body.value(i)
                    }
                    if (body.name(i) == "time") {
                        isContainTime = true
                    }
                    if (body.name(i) == "app_type") {
                        isContainAppType = true

                    }
                    if (body.name(i) == "sign") {
                        isContainSign = true
                        bodySign = body.value(i)
                    }
                }
                // Each missing field is added to the body and to the sign map together, so the
                // signature covers exactly what is sent.
                if (!isContainBigUserId) {
                    bodyBuilder.add("big_user_id", UserUtils.getBigUserID())
                    builder["big_user_id"] = UserUtils.getBigUserID()
                }
                if (!isContainTime) {
                    (System.currentTimeMillis() / 1000).toString() + ""
                    // time is whole seconds since the epoch: integer division turns 5500 ms into
                    // 5.
                    bodyBuilder.add("time", (System.currentTimeMillis() / 1000).toString() + "")
                    builder["time"] = (System.currentTimeMillis() / 1000).toString() + ""
                }
                if (!isContainAppId) {

                    if (request.url().host().contains("im.exam-app.example")) {
                        bodyBuilder.add("app_id", TiKuOnLineHelper.getCurrentCourseAppId())
                        builder["app_id"] = TiKuOnLineHelper.getCurrentCourseAppId()
                    }else if(request.url().host().contains("pay.exam-app.example")){
                        LogUtils.d("商城域名 的appID ---->" + TiKuOnLineHelper.getCurrentPayAppId())
                        bodyBuilder.add("app_id", TiKuOnLineHelper.getCurrentPayAppId())
                        builder["app_id"]=TiKuOnLineHelper.getCurrentPayAppId()
                    }else{
                        bodyBuilder.add("app_id", TiKuOnLineHelper.getCurrentAppId() ?: "")
                        builder["app_id"] = TiKuOnLineHelper.getCurrentAppId() ?: ""
                    }
                    // appIds takes the resolved app_id here, or the caller's value in the else
                    // branch, for the user_id lookup below.
                    appIds = builder["app_id"] ?: ""
                } else {
                    appIds = appId
                }
                if (!isContainAppType) {
                    if (request.url().host().contains("im.exam-app.example")) {
                        bodyBuilder.add("app_type", TiKuOnLineHelper.getCurrentCourseAppType())
                        builder["app_type"] = TiKuOnLineHelper.getCurrentCourseAppType()
                    }else if (request.url().host().contains("pay.exam-app.example")) {
                        LogUtils.d("商城域名 的appType ---->" + TiKuOnLineHelper.getCurrentPayAppType())
                        bodyBuilder.add("app_type", TiKuOnLineHelper.getCurrentPayAppType())
                        builder["app_type"] = TiKuOnLineHelper.getCurrentPayAppType()
                    } else {
                        bodyBuilder.add("app_type", TiKuOnLineHelper.getCurrentAppType() ?: "")
                        builder["app_type"] = TiKuOnLineHelper.getCurrentAppType() ?: ""
                    }
                }


                if(!isContainUserId){
                    bodyBuilder.add("user_id", UserUtils.getUserIDByAppId(appIds?:""))
                    builder["user_id"] = UserUtils.getUserIDByAppId(appIds?:"")
                }

                // These common fields are always appended; a caller copy stays in the body as
                // well, but the map assignments below overwrite it for signing.
                bodyBuilder.add("from_device", "1")
                bodyBuilder.add("idfa", UUID10Utils.getMacAddress())
                bodyBuilder.add("secret", UserUtils.getSecret())
                bodyBuilder.add("token", UserUtils.getToken())
                bodyBuilder.add("version", AppUtils.getAppVersionCode().toString() + "")
                bodyBuilder.add("moblieinfo", Build.MODEL + ":" + Build.BRAND)
                bodyBuilder.add("is_merge", isMerger)
                bodyBuilder.add("bundle_id", Util.getBundleId())

                builder["from_device"] = "1"
                builder["idfa"] = UUID10Utils.getMacAddress()
                builder["secret"] = UserUtils.getSecret()
                builder["token"] = UserUtils.getToken()
                builder["version"] = AppUtils.getAppVersionCode().toString() + ""
                builder["moblieinfo"] = Build.MODEL + ":" + Build.BRAND
                builder["is_merge"] = isMerger
                builder["bundle_id"] = Util.getBundleId()

                //遍历原始bodymap
                var headerString = StringBuilder()
                for ((key, value) in builder) {
                    headerString.append(key + "=" + value)
                }

                //签名字符串
                val currentSign: String = when {
                    // Same suffix rule as the GET branch: the caller's original sign when one was
                    // sent, otherwise the value from getSignByAppId for the final app_id.
                    isContainSign -> headerString.append(bodySign).toString()
                    else -> headerString.append(TiKuOnLineHelper.getSignByAppId(builder["app_id"])).toString()
                }

                LogUtils.d("devuser","OkhttpDefault","currentSign")
                //添加sign
                bodyBuilder.add("sign", Md5Util.MD5Encode(currentSign))
                //生成新的body
                val newBody = bodyBuilder.build()

                //给请求增加请求头
                val newRequest = request.newBuilder()
                        .removeHeader("user-Agent")
                        .addHeader("user-Agent", RequestheaderUtils.getUserAgent())
                        .post(newBody)
                        .build()
                LogUtils.d("user agent post header------>" + newRequest.header("user-Agent"))
                // post(newBody) makes the rebuilt request a POST whatever its original method was.
                return chain.proceed(newRequest)
            }
        }

        // Application interceptors run in the order added, so the signing interceptor runs before
        // DataEncryptInterceptorNew and RequestCacheInterceptor see the request. The logging
        // interceptor and ResponseCacheInterceptor are network interceptors and run later, per
        // network call. The response cache holds up to 1024*1024*10 = 10485760 bytes under the
        // internal cache path. Each timeout is 60 seconds.
        okhttpDefault = OkHttpClient.Builder()
                .sslSocketFactory(SSLSocketFacltoryClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketFacltoryClient.getHostnameVerifier())
                .addNetworkInterceptor(loggingInterceptor)
                .addInterceptor(minterceptor)
                //内容加密Interceptor
                .addInterceptor(DataEncryptInterceptorNew())
                //缓存Cache
                .cache(Cache(File("${PathUtils.getInternalAppCachePath()}/okhttp/response"), 1024L * 1024L * 10L))
                .addInterceptor(RequestCacheInterceptor())
                .addNetworkInterceptor(ResponseCacheInterceptor())
                .retryOnConnectionFailure(true)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build()
    }

    // The getX() form the callers use for the property above.
    @JvmName("okhttpDefault") fun getOkhttpDefault() = okhttpDefault
}
