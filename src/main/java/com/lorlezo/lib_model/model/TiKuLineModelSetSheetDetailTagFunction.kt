/*
 * Shared RxJava Function that forwards a BaseListObjectDto<Any> to WebManager.flatResult,
 * producing an Observable whose items are ArrayList<Any> rather than the list DTO.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object TiKuLineModelSetSheetDetailTagFunction : Function<BaseListObjectDto<Any>,
        Observable<ArrayList<Any>>> {
    override fun apply(t: BaseListObjectDto<Any>): Observable<java.util.ArrayList<Any>> {
        return WebManager.flatResult(t)
    }

}
