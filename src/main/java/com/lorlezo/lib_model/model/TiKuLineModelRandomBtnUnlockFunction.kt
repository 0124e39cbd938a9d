/*
 * Stateless RxJava Function singleton that turns a BaseObjectDto<Any> reply into an
 * Observable<Any> by passing it straight to WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object TiKuLineModelRandomBtnUnlockFunction : Function<BaseObjectDto<Any>, Observable<Any>> {
    override fun apply(t: BaseObjectDto<Any>): Observable<Any> {
        return WebManager.flatResult(t)
    }

}
