package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Stateless singleton, so one shared instance can be passed to flatMap on any stream without
 * per-call allocation.
 * Accepts any response type, unlike the DTO-typed mappers; WebManager.flatResult handles it.
 */
internal object AddCommentMapper : Function<Any, ObservableSource<out Any>> {
    override fun apply(it: Any): Observable<Any> {
        return WebManager.flatResult(it)
    }

}
