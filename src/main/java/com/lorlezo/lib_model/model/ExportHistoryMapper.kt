/*
 * Turns a BaseListObjectDto of ExportHistoryBean into an Observable of an ArrayList of those beans
 * via WebManager.flatResult, as a single shared flatMap mapper.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.online.ExportHistoryBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object ExportHistoryMapper : Function<BaseListObjectDto<ExportHistoryBean>, Observable<ArrayList<ExportHistoryBean>>> {
    override fun apply(t: BaseListObjectDto<ExportHistoryBean>): Observable<ArrayList<ExportHistoryBean>> {
        return WebManager.flatResult(t)
    }
}
