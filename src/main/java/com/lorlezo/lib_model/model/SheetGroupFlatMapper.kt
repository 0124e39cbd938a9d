/*
 * Flat-maps a BaseObjectDto<SheetGroupBean> into an Observable<SheetGroupBean> for use with
 * flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.online.SheetGroupBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object SheetGroupFlatMapper : Function<BaseObjectDto<SheetGroupBean>, Observable<SheetGroupBean>> {

    /**
     * The result is built entirely by WebManager.flatResult from this wrapper.
     */
    override fun apply(it: BaseObjectDto<SheetGroupBean>): Observable<SheetGroupBean> {

        return WebManager.flatResult(it)

    }


}
