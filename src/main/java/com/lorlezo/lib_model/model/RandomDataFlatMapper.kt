/*
 * Flat-maps a BaseObjectDto<TiKuOnlineRandomBean> into an Observable<TiKuOnlineRandomBean> for use
 * in an RxJava chain.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineRandomBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object RandomDataFlatMapper : Function<BaseObjectDto<TiKuOnlineRandomBean>, Observable<TiKuOnlineRandomBean>> {

    /**
     * Expression body that returns WebManager.flatResult(it) directly, with no extra handling.
     */
    override fun apply(it: BaseObjectDto<TiKuOnlineRandomBean>): Observable<TiKuOnlineRandomBean> =
            WebManager.flatResult(it)

}
