package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Holds no fields. Its apply delegates a BaseDto to WebManager.flatResult and returns an
 * Observable of the same BaseDto type.
 */
internal object CancelCollectAudioMapper : Function<BaseDto, Observable<BaseDto>> {
    override fun apply(it: BaseDto): Observable<BaseDto> {
        return WebManager.flatResult(it)
    }

}
