/*
 * Turns a BaseDto response into an Observable<BaseDto> through WebManager.flatResult. Its input
 * and output types are identical, unlike the object-DTO mappers.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object CancelCollectAudioListMapper : Function<BaseDto, Observable<BaseDto>> {
    override fun apply(it: BaseDto): Observable<BaseDto> {
        return WebManager.flatResult(it)
    }

}
