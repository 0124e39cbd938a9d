/*
 * Builds one Retrofit instance per backend base URL, and all of them share the OkHttpClient passed
 * to the constructor, so its interceptors, timeouts and connection pool apply to every service.
 * Each instance uses the RxJava2 call adapter and the module's ResponseConverterFactory. All
 * instances are built eagerly at construction. The update instance reads Util.getUpdateUrl() only
 * at that moment, so later changes to it need a new RetrofitDefault.
 */
package com.lorlezo.lib_model.net

import com.lorlezo.lib_model.WebConstants
import com.lorlezo.lib_model.help.ResponseConverterFactory
import com.lorlezo.lib_model.util.Util
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class RetrofitDefault(okHttpClient: OkHttpClient) {

    /**
     * Exposes the client the Retrofit instances were built with. Reassigning it does not rebuild
     * them, since they captured the constructor parameter.
     */
    var okHttpClient: OkHttpClient = okHttpClient
    /**
     * Retrofit.Builder.build() throws if a base URL is not a valid HTTP URL or has a path without
     * a trailing '/'. A bad WebConstants value therefore fails when this object is constructed.
     */
    var retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(WebConstants.BASE_URL)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.create())
            .build()

    //圈子URL
    var retrofitCircle: Retrofit = Retrofit.Builder()
            .baseUrl(WebConstants.CIRCLE_URL)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.create())
            .build()


    //IM服务URL
    var retrofitIM: Retrofit = Retrofit.Builder()
            .baseUrl(WebConstants.IM_URL)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.create())
            .build()

    //支付URL
    var retrofitPay: Retrofit = Retrofit.Builder()
            .baseUrl(WebConstants.PAY_URL)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.create())
            .build()

    //用户URL
    var retrofitUser: Retrofit = Retrofit.Builder()
            .baseUrl(WebConstants.USER_URL)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.create())
            .build()

    //题库产品线URL
    var retrofitTiKuLine: Retrofit = Retrofit.Builder()
            .baseUrl(WebConstants.TI_KU_LINE_URL)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.create())
            .build()


    //升级URL
    var retrofitUpdate: Retrofit = Retrofit.Builder()
            .baseUrl(Util.getUpdateUrl())
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.create())
            .build()


}
