/*
 * Converts an untyped BaseObjectDto into an Observable of Any, for use with flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object ExperienceShareMapper : Function<BaseObjectDto<Any>, Observable<Any>> {
    /**
     * The payload is typed Any, and WebManager.flatResult does all the unwrapping.
     */
    override fun apply(it: BaseObjectDto<Any>): Observable<Any> {
        return WebManager.flatResult(it)
    }
}
