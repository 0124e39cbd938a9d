/*
 * Converts a BaseObjectDto holding a TiKuOnlineAnswerCardBean into an Observable of that bean, so
 * a request's response can be chained with flatMap; WebManager.flatResult does the work.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object CollectAnswerCardDataMapper : Function<BaseObjectDto<TiKuOnlineAnswerCardBean>, Observable<TiKuOnlineAnswerCardBean>> {
    override fun apply(t: BaseObjectDto<TiKuOnlineAnswerCardBean>): Observable<TiKuOnlineAnswerCardBean> {
        return WebManager.flatResult(t)
    }
}
