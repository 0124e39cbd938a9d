/*
 * Typed RxJava Function that feeds a BaseObjectDto<ExportDownInfo> to WebManager.flatResult, so
 * downstream operators receive ExportDownInfo values rather than the DTO wrapper.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.online.ExportDownInfo
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object TiKuLineModelRequestExportFunction : Function<BaseObjectDto<ExportDownInfo>, Observable<ExportDownInfo>> {
    override fun apply(t: BaseObjectDto<ExportDownInfo>): Observable<ExportDownInfo> {
        return WebManager.flatResult(t)
    }

}
