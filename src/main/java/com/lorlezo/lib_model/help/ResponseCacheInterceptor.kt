package com.lorlezo.lib_model.help

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Replaces the server's caching headers so every response is stored and can later be served
 * offline.
 */
class ResponseCacheInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originResponse: Response = chain.proceed(chain.request())

        return originResponse.newBuilder()
            .removeHeader("Pragma")
            .removeHeader("Cache-Control")
            .addHeader("Cache-Control", CacheControl.FORCE_CACHE.toString())
            .build()
    }

}
