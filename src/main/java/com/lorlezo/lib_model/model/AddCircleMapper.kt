/*
 * Stateless RxJava Function that forwards each BaseObjectDto to WebManager.flatResult and returns
 * that Observable unchanged, the shape flatMap expects.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object AddCircleMapper : Function<BaseObjectDto<Any>,Observable<Any>> {
    override fun apply(it: BaseObjectDto<Any>): Observable<Any> {
        return WebManager.flatResult(it)
    }
}
