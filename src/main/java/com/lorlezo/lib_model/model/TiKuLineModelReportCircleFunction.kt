/*
 * Single shared RxJava Function that forwards a BaseObjectDto<Any> to WebManager.flatResult and
 * returns that Observable<Any> unchanged.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object TiKuLineModelReportCircleFunction : Function<BaseObjectDto<Any>, Observable<Any>> {
    override fun apply(t: BaseObjectDto<Any>): Observable<Any> {
        return WebManager.flatResult(t)
    }

}
