/*
 * RxJava Function mapping a BaseObjectDto<Any> response to an Observable<Any>. All of its work is
 * delegated to WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object EditCommentMapper : Function<BaseObjectDto<Any>, Observable<Any>> {

    override fun apply(it: BaseObjectDto<Any>): Observable<Any> {
        return WebManager.flatResult(it)
    }

}
