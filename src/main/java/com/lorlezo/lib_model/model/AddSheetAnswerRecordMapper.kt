/*
 * Stateless RxJava Function that passes each BaseObjectDto to WebManager.flatResult and returns
 * the resulting Observable, shaped for use in flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object AddSheetAnswerRecordMapper : Function<BaseObjectDto<Any>,Observable<Any>> {
    override fun apply(it: BaseObjectDto<Any>): Observable<Any> {
        return WebManager.flatResult(it)
    }
}
