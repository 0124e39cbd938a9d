/*
 * Converts a BaseObjectDto of LineTiKuHomeAdBean into an Observable of that bean, in the shape
 * flatMap expects for its mapper.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.LineTiKuHomeAdBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object AdListMapper : Function<BaseObjectDto<LineTiKuHomeAdBean>, Observable<LineTiKuHomeAdBean>> {
    /**
     * The work is passed straight to WebManager.flatResult; there is no state here to reset
     * between calls.
     */
    override fun apply(it: BaseObjectDto<LineTiKuHomeAdBean>): Observable<LineTiKuHomeAdBean> {
        return WebManager.flatResult(it)
    }
}
