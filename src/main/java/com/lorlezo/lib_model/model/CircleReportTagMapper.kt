/*
 * Maps a BaseObjectDto wrapping an OnLineReportBean to an Observable of OnLineReportBean, despite
 * the object's name, for flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.OnLineReportBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object CircleReportTagMapper : Function<BaseObjectDto<OnLineReportBean>, Observable<OnLineReportBean>> {
    /**
     * It delegates straight to WebManager.flatResult, so any change to unwrapping belongs there.
     */
    override fun apply(it: BaseObjectDto<OnLineReportBean>): Observable<OnLineReportBean> {
        return WebManager.flatResult(it)
    }
}
