/*
 * Unwraps a BaseObjectDto of ExamShareInfo into an Observable of ExamShareInfo through
 * WebManager.flatResult, as a stateless flatMap mapper.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.online.ExamShareInfo
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object ExamShareMapper : Function<BaseObjectDto<ExamShareInfo>, Observable<ExamShareInfo>> {

    override fun apply(t: BaseObjectDto<ExamShareInfo>): Observable<ExamShareInfo> {
        return WebManager.flatResult(t)
    }
}
