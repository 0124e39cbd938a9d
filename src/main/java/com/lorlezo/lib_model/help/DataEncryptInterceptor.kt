/*
 * Encrypts outgoing request parameters and decrypts 200 response bodies, working as an OkHttp
 * interceptor. A GET has its whole query string AES/CBC encrypted, Base64 encoded and sent as
 * ceb816 beside user_id. A form POST has its fields sorted into JSON and encrypted the same way.
 * Every response then goes through proceed, whether or not its request was encrypted.
 */
package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.EncryptUtils
import com.google.gson.Gson
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import java.util.TreeMap

/**
 * Des：数据加密
 */
class DataEncryptInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if(request.method() == "GET"){
            var newRequest = request
            try {
                val t = request.url().query()
                var user_id = request.url().queryParameter("user_id")
                // A missing or empty user_id is sent as "0", so the rebuilt URL always carries
                // one.
                if(user_id == null || user_id == ""){
                    user_id = "0"
                }
                // With no query string the request goes out unchanged, but its response is still
                // decrypted.
                if(t != null) {
                    // 整个查询串加密后以 ceb816 参数替换原查询参数
                    val encryptAES2Base64 = EncryptUtils.encryptAES2Base64(
                        t.toByteArray(),
                        "AES_KEY_16_BYTES".toByteArray(),
                        "AES/CBC/PKCS5Padding",
                        "AES_KEY_16_BYTES".toByteArray()
                    )
                    var url = request.url().url().toString()
                    // Everything after the first "?" is replaced. For example,
                    // /api?page=2&user_id=7 becomes /api?ceb816=<Base64 of encrypted
                    // "page=2&user_id=7">&user_id=7.
                    if (url.contains("?") && url.split("?").isNotEmpty() && url.split("?").size > 1) {
                        url = url.split("?")[0]
                        var httpUrl = HttpUrl.get(url)
                        httpUrl = httpUrl.newBuilder()
                            .addQueryParameter("ceb816", String(encryptAES2Base64))
                            .addQueryParameter("user_id",user_id)
                            .build()
                        newRequest = request.newBuilder().url(httpUrl).build()
                    }
                }
            } catch (e: Exception) {
                // On any failure newRequest still holds the original request, which is then sent.
                e.printStackTrace()
            }
            return proceed(chain.proceed(newRequest))
        }else {
            // Multipart bodies, raw bodies and bodyless requests skip encryption but not response
            // decryption.
            if (request.body() !is FormBody) {
                return proceed(chain.proceed(request))
            }
            var req = request.body() as FormBody
            val body = request.body()
            var newRequest = request
            var user_id = "0"
            if (body is FormBody) {
                for (i in 0 until req.size()) {
                    if (req.name(i) == "user_id") {
                        user_id = req.value(i)
                    }
                }
                try {
                    // 表单参数按名称排序转成 JSON 后加密，以 ceb816 参数提交
                    val builder = FormBody.Builder()
                    var size = req.size()
                    // The TreeMap orders fields by name, and a repeated name keeps its last value.
                    // For example, b=2,a=1 gives {"a":"1","b":"2"}.
                    val TreeMap = TreeMap<String, Any>()
                    for (i in 0..size - 1) {
                        var t = req.name(i)
                        var t1 = req.value(i)
                        TreeMap.put(t, t1)
                    }
                    var json = Gson().toJson(TreeMap as Map<*, *>)
                    val encryptAES2Base64 = EncryptUtils.encryptAES2Base64(
                        json.toByteArray(),
                        "AES_KEY_16_BYTES".toByteArray(),
                        "AES/CBC/PKCS5Padding",
                        "AES_KEY_16_BYTES".toByteArray()
                    )
                    builder.add("ceb816", String(encryptAES2Base64))
                    builder.add("user_id", user_id)
                    val requestBody = builder.build()
                    req = requestBody
                } catch (e: Exception) {
                    // If encryption fails, req still holds the original form, which is sent as it
                    // was.
                    e.printStackTrace()
                }
            }
            // Because the body is attached with post(), the rebuilt request is sent as POST.
            newRequest = request.newBuilder().post(req).build()
            return proceed(chain.proceed(newRequest))
        }
    }

    /**
     * Only 200 responses are rewritten: the body text is Base64 AES decoded into a text/plain
     * UTF-8 body.
     */
    private fun proceed(r:Response):Response{
        var response = r
        var raw: String? = null
        try {
            if(response.code() == 200){
                val body = response.body()!!
                // string() consumes the body, so the response must be rebuilt with a new body.
                raw = body.string()
                val encryptAES2Base64 = EncryptUtils.decryptBase64AES(
                    raw.toByteArray(),
                    "AES_KEY_16_BYTES".toByteArray(),
                    "AES/CBC/PKCS5Padding",
                    "AES_KEY_16_BYTES".toByteArray()
                )
                body.close()
                val body1 = ResponseBody.create(
                    MediaType.parse("text/plain; charset=utf-8"),
                    String(encryptAES2Base64)
                )
                response = response.newBuilder().body(body1).build()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // If decoding failed, the raw text is restored under its original content type.
            if (raw != null) {
                response = r.newBuilder().body(ResponseBody.create(r.body()?.contentType(), raw)).build()
            }
        }
        return response
    }
}
