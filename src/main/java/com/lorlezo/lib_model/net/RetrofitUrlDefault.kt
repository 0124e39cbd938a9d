/*
 * Wraps a single Retrofit built from a caller-given base URL and client, with the same RxJava2
 * adapter and response converter as the fixed-URL sets.
 */
package com.lorlezo.lib_model.net

import com.lorlezo.lib_model.help.ResponseConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class RetrofitUrlDefault(okHttpClient: OkHttpClient , url:String) {
    var retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(url)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.create())
            .build()
}
