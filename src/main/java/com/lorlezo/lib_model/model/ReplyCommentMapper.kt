/*
 * Sends any value through WebManager.flatResult, returning an Observable of Any.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal object ReplyCommentMapper :
    Function<Any, ObservableSource<Any>> {

    /**
     * Returning Observable here is a legal covariant override, because Observable implements
     * ObservableSource.
     */
    override fun apply(it: Any): Observable<Any> {


        return WebManager.flatResult(it)

    }
}
