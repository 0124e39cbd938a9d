/*
 * Returns a GsonResponseBodyConverter for any type and ignores the annotations, so once added to
 * Retrofit it handles every response body. The constructor is private. create() builds the factory
 * with a default Gson, and @JvmStatic makes it callable from Java as
 * ResponseConverterFactory.create().
 */
package com.lorlezo.lib_model.help

import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Retrofit converter factory that reads every response through GsonResponseBodyConverter, where
 * the server's code is handled globally. Requests carry only fields and parts, so no request
 * converter is needed.
 */
class ResponseConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> {
        return GsonResponseBodyConverter<Any>(gson, type)
    }

    companion object {
        @JvmStatic
        fun create(): ResponseConverterFactory = ResponseConverterFactory(Gson())
    }
}
