/*
 * Hands a BaseDto response to WebManager.flatResult and yields an Observable<BaseDto>, so it can
 * serve as a flatMap function in RxJava.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object AddDelClassTopOrHideMapper : Function<BaseDto, Observable<BaseDto>> {
    override fun apply(it: BaseDto): Observable<BaseDto> {
        return WebManager.flatResult(it)
    }

}
