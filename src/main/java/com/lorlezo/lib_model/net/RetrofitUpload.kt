/*
 * Builds Retrofit instances for the main, circle, user, IM and pay base URLs around a
 * caller-supplied OkHttpClient. They use the same RxJava2 adapter and converter as
 * RetrofitDefault, but whatever client configuration is passed here applies only to these
 * instances.
 */
package com.lorlezo.lib_model.net

import com.lorlezo.lib_model.WebConstants
import com.lorlezo.lib_model.help.ResponseConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class RetrofitUpload(okHttpClient: OkHttpClient) {


    /**
     * All five instances are created eagerly and share the one client. There are no update or
     * question-bank instances here, unlike RetrofitDefault.
     */
    var retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(WebConstants.BASE_URL)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.create())
            .build()



    //圈子URL
    var retrofit_circle: Retrofit = Retrofit.Builder()
            .baseUrl(WebConstants.CIRCLE_URL)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.create())
            .build()

    var retrofit_user: Retrofit = Retrofit.Builder()
            .baseUrl(WebConstants.USER_URL)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.create())
            .build()

    /**
     * Like every instance here it is a var, so callers may replace it after construction.
     */
    var retrofit_im: Retrofit = Retrofit.Builder()
            .baseUrl(WebConstants.IM_URL)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.create())
            .build()
    //支付URL
    var retrofit_pay: Retrofit = Retrofit.Builder()
            .baseUrl(WebConstants.PAY_URL)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.create())
            .build()


}
