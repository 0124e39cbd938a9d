/*
 * Builds a separate OkHttp client for uploads that adds device, user and app fields to the URL
 * query and signs them. Optional fields (token, secret, app_id, user_id, time) are added only when
 * the caller's URL lacks them. A multipart body is rebuilt with the same parts, and the URL and
 * headers are then rewritten. The signature is an MD5 of the key-sorted query pairs joined as
 * key=value, followed by a secret chosen by app_id.
 */
package com.lorlezo.lib_model.net

import android.os.Build
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.SSLSocketFacltoryClient
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.Util
import java.util.ArrayList
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class OkhttpUpload {
    var okhttpUpload : OkHttpClient

    /**
     * Read once at construction; BaseApplication.instance must be set before this class is
     * instantiated.
     */
    var isMerger: String = Util.getAppKey(BaseApplication.instance!!.getApplication(), Util.APPKEYTYPE.IS_MERGER)

    init {
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
        val signInterceptor =
                Interceptor { chain ->
                    var request = chain.request()
                    // The caller's URL is read before any additions, so these values decide which
                    // defaults are needed.
                    val time = request.url().queryParameter("time")

                    val userId = request.url().queryParameter("user_id")
                    val appId = request.url().queryParameter("app_id")
                    val accessToken = request.url().queryParameter("token")
                    val secret = request.url().queryParameter("secret")


                    val map = TreeMap<String, String>()
                    // app_type is always appended here, with no check, so a caller-supplied
                    // app_type leaves two entries, and the later one is signed.
                    var httpUrl = request.url().newBuilder()
                            .addQueryParameter("from_device", "1")
                            .addQueryParameter("app_type", TiKuOnLineHelper.getCurrentAppType())
                            .addQueryParameter("idfa", UUID10Utils.macAddress)
                            .addQueryParameter("version", AppUtils.getAppVersionCode().toString())
                            .addQueryParameter("moblieinfo", Build.MODEL + ":" + Build.BRAND)
                            .addQueryParameter("is_merge", isMerger).build()
                    if (accessToken.isNullOrEmpty()){
                        httpUrl = httpUrl.newBuilder().addQueryParameter("token", UserUtils.getToken()).build()
                    }
                    if (secret.isNullOrEmpty()){
                        httpUrl = httpUrl.newBuilder().addQueryParameter("secret", UserUtils.getSecret()).build()
                    }
                    if (appId.isNullOrEmpty()){
                        httpUrl = httpUrl.newBuilder().addQueryParameter("app_id", TiKuOnLineHelper.getCurrentAppId()).build()
                    }
                    if (TextUtils.isEmpty(userId)){
                        httpUrl = httpUrl.newBuilder().addQueryParameter("user_id", UserUtils.getUserIDByAppId(TiKuOnLineHelper.getCurrentAppId()?:"")).build()
                    }
                    if (time.isNullOrEmpty()){
                        httpUrl = httpUrl.newBuilder().addQueryParameter("time", "1").build()
                    }

                    // Only multipart bodies are rebuilt; every part is copied into a new FORM-type
                    // body, and any other body is sent unchanged.
                    if (request.body() is MultipartBody){
                        val body = request.body() as MultipartBody
                        val formBuilder = MultipartBody.Builder()
                                .setType(MultipartBody.FORM);
                        //目前的 body
                        var bodyPartArrayList = body.parts()
                        var newbodyPartArrayList = ArrayList<MultipartBody.Part>()
                        newbodyPartArrayList.addAll(bodyPartArrayList)

                        val imgMap = TreeMap<String, String>()
                        for (entry in imgMap) {

                            //新的 body
                            var imgPart = MultipartBody.Part.createFormData("faqImg[" + entry + "]","faqImg[" + entry + "].jpg");

                            newbodyPartArrayList.add(imgPart);
                        }
                        //添加新的 body

                        for (bodyPart in newbodyPartArrayList) {
                            formBuilder.addPart(bodyPart)
                        }

                        val bodyc = formBuilder
                                .build()
                        // Request is replaced here, so the final proceed below reads the rebuilt
                        // body through request.body().
                        request = request.newBuilder()
                                .post(bodyc)
                                .build();

                    }

                    // 排序
                    for (i in 0 until httpUrl.querySize()) {
                        val key = httpUrl.queryParameterName(i)
                        val value = httpUrl.queryParameterValue(i)
                        // Unlike the encrypt client, no key is skipped, so a sign already in the
                        // caller's URL is included in the signed string.
                        map[key] = value
                    }

                    var send = ""
                    for ((key,value) in map){
                        send += "$key=$value"
                    }

                    // The secret is looked up by the app_id that ends up in the map, whether the
                    // caller supplied it or it was added above.
                    send += TiKuOnLineHelper.getSignByAppId(map["app_id"])
                    // The new sign is appended, not set, so a URL that already had a sign carries
                    // both.
                    httpUrl = httpUrl.newBuilder().addQueryParameter("sign", Md5Util.MD5Encode(send)).build()


                    val response = chain.proceed(request.newBuilder().
                            removeHeader("user-Agent")
                            .addHeader("user-Agent",RequestheaderUtils.getUserAgent())
                            .header("Content_Type", "application/json")
                            .method(request.method(), request.body()).url(httpUrl).build())
                    response
                }

        // Short 20-second timeouts apply, and the BODY logging level means each upload body is
        // logged as a network interceptor.
        okhttpUpload = OkHttpClient.Builder()
                .sslSocketFactory(SSLSocketFacltoryClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketFacltoryClient.getHostnameVerifier())
                .addNetworkInterceptor(loggingInterceptor)
                .addInterceptor(signInterceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(20, TimeUnit.SECONDS)//设置连接超时
                .readTimeout(20, TimeUnit.SECONDS)//设置读取超时
                .writeTimeout(20, TimeUnit.SECONDS)//设置写入超时
                .build()
    }

    // The getX() form the callers use for the property above.
    @JvmName("okhttpUpload") fun getOkhttpUpload() = okhttpUpload
}
