/*
 * Stateless Function object that maps a BaseObjectDto<Any> to the Observable<Any> returned by
 * WebManager.flatResult, for use as an RxJava mapper.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object TiKuLineModelRemoveSheetWrongAnswerFunction : Function<BaseObjectDto<Any>, Observable<Any>> {
    override fun apply(t: BaseObjectDto<Any>): Observable<Any> {
        return WebManager.flatResult(t)
    }

}
