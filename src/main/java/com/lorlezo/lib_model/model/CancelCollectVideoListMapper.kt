/*
 * Delegates a BaseDto response to WebManager.flatResult, typed as an Observable<BaseDto>, for use
 * as an RxJava flatMap step on that stream.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object CancelCollectVideoListMapper : Function<BaseDto, Observable<BaseDto>> {
    override fun apply(it: BaseDto): Observable<BaseDto> {
        return WebManager.flatResult(it)
    }

}
