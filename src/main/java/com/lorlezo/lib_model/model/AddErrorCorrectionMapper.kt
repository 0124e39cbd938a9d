/*
 * Stateless RxJava Function that hands each BaseListObjectDto to WebManager.flatResult and returns
 * its Observable of ArrayList, suited to flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object AddErrorCorrectionMapper : Function<BaseListObjectDto<Any>,Observable<ArrayList<Any>>> {
    override fun apply(it: BaseListObjectDto<Any>): Observable<ArrayList<Any>> {
        return WebManager.flatResult(it)
    }
}
