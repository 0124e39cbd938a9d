/*
 * Shared Function object that forwards a BaseListObjectDto<Any> to WebManager.flatResult, giving
 * an Observable<ArrayList<Any>>; having no fields, it can be reused across streams.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object TiKuLineModelUpdateSheetNoteFunction : Function<BaseListObjectDto<Any>,
        Observable<ArrayList<Any>>> {
    override fun apply(t: BaseListObjectDto<Any>): Observable<java.util.ArrayList<Any>> {
        return WebManager.flatResult(t)
    }

}
