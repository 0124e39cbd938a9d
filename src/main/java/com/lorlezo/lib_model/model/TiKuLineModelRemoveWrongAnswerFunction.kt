/*
 * Converts a BaseObjectDto<Any> into an Observable<Any> through WebManager.flatResult; as an
 * object with no fields, one shared instance serves every stream.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object TiKuLineModelRemoveWrongAnswerFunction : Function<BaseObjectDto<Any>, Observable<Any>> {
    override fun apply(t: BaseObjectDto<Any>): Observable<Any> {
        return WebManager.flatResult(t)
    }

}
