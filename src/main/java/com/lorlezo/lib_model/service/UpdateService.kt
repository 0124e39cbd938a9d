/*
 * Declares one Retrofit GET call that fetches the app's latest version data as an RxJava
 * Observable.
 */
package com.lorlezo.lib_model.service

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.app.UpdateAppBean

import io.reactivex.Observable

import retrofit2.http.GET

interface UpdateService {

    //获取app更新版本
    @GET("/home/get_version")
    fun getUpdateVersion(): Observable<BaseObjectDto<UpdateAppBean>>

}
