/*
 * Forwards requests with their content unchanged and decrypts 200 response bodies that the server
 * flags as encrypted. GET URLs and form POST fields are sent as received. Every response then goes
 * through proceed, which reads the body and re-wraps it as text/plain UTF-8.
 */
package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.EncryptUtils
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Des：数据解密
 */
class DataEncryptInterceptorNew : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if(request.method() == "GET"){
            var newRequest = request
            try {
                val t = request.url().query()
                var user_id = request.url().queryParameter("user_id")
                if(user_id == null || user_id == ""){
                    user_id = ""
                }
                if(t != null) {
                    val httpUrl = request.url()
                    newRequest = request.newBuilder().url(httpUrl).build()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return proceed(chain.proceed(newRequest))
        }else {
            // For a non-form body req stays null, so the request is forwarded exactly as received.
            var req = request.body() as? FormBody
            val body = request.body()
            var newRequest = request
            var user_id = ""
            if (req != null) {
                for (i in 0 until req.size()) {
                    if (req.name(i) == "user_id") {
                        user_id = req.value(i)
                    }
                }
            }
            // A form body is attached with post(), so the request goes out as POST with the same
            // fields.
            if (req != null) newRequest = request.newBuilder().post(req).build()
            return proceed(chain.proceed(newRequest))
        }
    }

    /**
     * For status 200 the body is always replaced: it is decrypted when is_aes equals "1" and
     * otherwise keeps the same text. Other status codes are returned untouched.
     */
    private fun proceed(r:Response):Response{
        var response = r
        if(response.code() == 200){
            val body = response.body()!!
            // string() consumes the body, which is why every branch below builds a new one.
            var v = body.string()
            // 响应头 is_aes 为 1 时响应体为加密数据
            val is_aes = response.header("is_aes")?:""
            if("1" == is_aes){
                try{
                    val encryptAES2Base64 =  EncryptUtils.decryptBase64AES(
                        v.toByteArray(),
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
                }catch (e:Exception){
                    val body1 = ResponseBody.create(
                        MediaType.parse("text/plain; charset=utf-8"),
                        String(v.toByteArray())
                    )
                    response = response.newBuilder().body(body1).build()
                }
            }else{
                val body1 = ResponseBody.create(
                    MediaType.parse("text/plain; charset=utf-8"),
                    String(v.toByteArray())
                )
                response = response.newBuilder().body(body1).build()
            }
        }
        return response
    }
}
