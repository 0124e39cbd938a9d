/*
 * When NetworkUtils reports no network, each outgoing request gets FORCE_CACHE, so OkHttp answers
 * from its cache or returns 504. Otherwise the request goes out unchanged.
 */
package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.NetworkUtils
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class RequestCacheInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        val builder: Request.Builder = request.newBuilder()
        if (!NetworkUtils.isAvailable()) {
            builder.cacheControl(CacheControl.FORCE_CACHE);
        }
        request = builder.build()
        return chain.proceed(request)
    }
}
