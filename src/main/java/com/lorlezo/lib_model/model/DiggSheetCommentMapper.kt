/*
 * Maps an untyped BaseListObjectDto to an Observable of ArrayList of Any, so it can serve as a
 * flatMap mapper.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object DiggSheetCommentMapper : Function<BaseListObjectDto<Any>, Observable<ArrayList<Any>>> {
    /**
     * The result's elements are typed Any, and WebManager.flatResult produces the list.
     */
    override fun apply(it: BaseListObjectDto<Any>): Observable<ArrayList<Any>> {
        return WebManager.flatResult(it)
    }
}
