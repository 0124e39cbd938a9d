/*
 * Sends a BaseObjectDto<Any> response through WebManager.flatResult, giving an Observable<Any>
 * that suits a flatMap stage in an RxJava chain.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object DeleteCommentMapper : Function<BaseObjectDto<Any>, Observable<Any>> {
    override fun apply(it: BaseObjectDto<Any>): Observable<Any> {
        return WebManager.flatResult(it)
    }

}
