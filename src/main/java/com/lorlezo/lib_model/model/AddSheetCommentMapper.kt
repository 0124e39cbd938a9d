/*
 * Stateless RxJava Function forwarding any value to WebManager.flatResult and returning its
 * Observable.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object AddSheetCommentMapper : Function<Any,Observable<Any>> {
    /**
     * The input is typed Any, so the compiler accepts every value here.
     */
    override fun apply(it: Any): Observable<Any> {
        return WebManager.flatResult(it)
    }
}
