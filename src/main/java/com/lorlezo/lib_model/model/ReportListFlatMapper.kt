/*
 * Flat-maps a BaseObjectDto<OnLineReportBean> into an Observable<OnLineReportBean> by delegating
 * to WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.OnLineReportBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object ReportListFlatMapper : Function<BaseObjectDto<OnLineReportBean>, Observable<OnLineReportBean>> {
    /**
     * The object keeps no state, so one shared instance can be reused across streams.
     */
    override fun apply(it: BaseObjectDto<OnLineReportBean>): Observable<OnLineReportBean> =
            WebManager.flatResult(it)
}
