/*
 * Flat-maps a BaseObjectDto<SheetInfoNewBean> into an Observable<SheetInfoNewBean> within an
 * RxJava chain.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object SheetListInfoFlatMapper : Function<BaseObjectDto<SheetInfoNewBean>, Observable<SheetInfoNewBean>> {

    /**
     * There is no logic beyond handing the wrapper to WebManager.flatResult.
     */
    override fun apply(it: BaseObjectDto<SheetInfoNewBean>): Observable<SheetInfoNewBean> {
        return WebManager.flatResult(it)
    }


}
