package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Accepts any response type, unlike the DTO-typed mappers; WebManager.flatResult handles it.
 */
internal object AddCommentMapper : Function<Any,Observable<Any>> {
    override fun apply(it: Any): Observable<Any> {
        return WebManager.flatResult(it)
    }
}
