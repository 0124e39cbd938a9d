/*
 * RxJava Function that gives a BaseDto response to WebManager.flatResult and keeps BaseDto as its
 * output type.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object AddPlayAudioNumMapper : Function<BaseDto, Observable<BaseDto>> {
    override fun apply(it: BaseDto): Observable<BaseDto> {
        return WebManager.flatResult(it)
    }

}
