/*
 * Maps a BaseDto response to an Observable<BaseDto> by delegating entirely to
 * WebManager.flatResult. It has no logic of its own.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object AddUserRedDotMapper : Function<BaseDto, Observable<BaseDto>> {
    override fun apply(it: BaseDto): Observable<BaseDto> {
        return WebManager.flatResult(it)
    }

}
