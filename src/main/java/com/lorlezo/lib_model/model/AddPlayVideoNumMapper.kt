package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Holds no fields, so one object can serve any number of streams. It maps BaseDto to
 * Observable<BaseDto> through WebManager.flatResult.
 */
internal object AddPlayVideoNumMapper : Function<BaseDto, Observable<BaseDto>> {
    override fun apply(it: BaseDto): Observable<BaseDto> {
        return WebManager.flatResult(it)
    }

}
