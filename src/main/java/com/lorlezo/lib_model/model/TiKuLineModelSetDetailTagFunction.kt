/*
 * Stateless Function that passes a BaseListObjectDto<Any> to WebManager.flatResult and returns an
 * Observable<ArrayList<Any>>; ArrayList and java.util.ArrayList in these signatures name the same
 * type.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object TiKuLineModelSetDetailTagFunction : Function<BaseListObjectDto<Any>,
        Observable<ArrayList<Any>>> {
    override fun apply(t: BaseListObjectDto<Any>): Observable<java.util.ArrayList<Any>> {
        return WebManager.flatResult(t)
    }

}
