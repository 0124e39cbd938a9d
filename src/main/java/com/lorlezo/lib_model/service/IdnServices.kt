/*
 * Declares a single Retrofit endpoint that posts fourteen text fields as a URL-encoded form and
 * returns an RxJava Observable of BaseObjectDto<Any>.
 */
package com.lorlezo.lib_model.service

import com.lorlezo.lib_model.bean.BaseObjectDto

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface IdnServices {

    /**
     * The type=add query is fixed in the path and goes out on every call beside the form body. All
     * parameters are non-null Strings, so each of the fourteen fields is always sent. The _encode
     * values are sent as given, with no encoding here beyond form URL-encoding.
     */
    @FormUrlEncoded
    @POST("/controller/do.php?type=add")
    fun addToIdn( @Field("id") id: String,
                  @Field("shoujihao") shoujihao: String,
                  @Field("id_encode") id_encode: String,
                  @Field("shoujihao_encode") shoujihao_encode: String,
                  @Field("nicheng") nicheng: String,
                  @Field("xingbie") xingbie: String,
                  @Field("touxiang") touxiang: String,
                  @Field("shoujixinxi") shoujixinxi: String,
                  @Field("benke") benke: String,
                  @Field("benke_zhuanye") benke_zhuanye: String,
                  @Field("mubiao") mubiao: String,
                  @Field("mubiao_zhuanye") mubiao_zhuanye: String,
                  @Field("kaoyanshijian") kaoyanshijian: String,
                  @Field("fromtype") fromtype: String): Observable<BaseObjectDto<Any>>
}
