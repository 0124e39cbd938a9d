/*
 * Stateless Function that hands a BaseListObjectDto<Any> to WebManager.flatResult and returns its
 * Observable<ArrayList<Any>> unchanged, suitable as an argument to flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object TiKuLineModelUpdateNoteFunction : Function<BaseListObjectDto<Any>,
        Observable<ArrayList<Any>>> {
    override fun apply(t: BaseListObjectDto<Any>): Observable<java.util.ArrayList<Any>> {
        return WebManager.flatResult(t)
    }

}
