/*
 * Unwraps a BaseObjectDto of ExportInfoBean into an Observable of that bean, with
 * WebManager.flatResult doing all of the conversion.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.online.ExportInfoBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object ExportInfoMapper : Function<BaseObjectDto<ExportInfoBean>, Observable<ExportInfoBean>> {

    override fun apply(t: BaseObjectDto<ExportInfoBean>): Observable<ExportInfoBean> {
        return WebManager.flatResult(t)
    }
}
