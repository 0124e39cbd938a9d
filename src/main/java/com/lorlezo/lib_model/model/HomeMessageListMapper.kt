/*
 * Unwraps a BaseObjectDto carrying a HomeMessageBean into an Observable of that bean, leaving all
 * the work to WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.HomeMessageBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object HomeMessageListMapper : Function<BaseObjectDto<HomeMessageBean>, Observable<HomeMessageBean>> {
    override fun apply(t: BaseObjectDto<HomeMessageBean>): Observable<HomeMessageBean> {
        return WebManager.flatResult(t)
    }
}
