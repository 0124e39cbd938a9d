/*
 * Flat-maps a BaseObjectDto<AppStartDataBean> into an Observable<AppStartDataBean> inside an
 * RxJava chain.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.app.AppStartDataBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object StartDataFlatMapper : Function<BaseObjectDto<AppStartDataBean>, Observable<AppStartDataBean>> {

    /**
     * Pure delegation to WebManager.flatResult, with no state kept here.
     */
    override fun apply(it: BaseObjectDto<AppStartDataBean>): Observable<AppStartDataBean> {
        return WebManager.flatResult(it)
    }


}
