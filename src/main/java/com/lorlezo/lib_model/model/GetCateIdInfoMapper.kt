/*
 * Typed mapper. It passes a BaseObjectDto<CateIdInfo> to WebManager.flatResult, so the downstream
 * stream carries CateIdInfo values instead of Any.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.course.CateIdInfo
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object GetCateIdInfoMapper : Function<BaseObjectDto<CateIdInfo>, Observable<CateIdInfo>> {
    override fun apply(it: BaseObjectDto<CateIdInfo>): Observable<CateIdInfo> {
        return WebManager.flatResult(it)
    }

}
