/*
 * Maps a BaseObjectDto holding a TiKuOnlineAnswerCardBean to an Observable of that bean for
 * flatMap, passing the whole DTO to WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object HomeAnswerCardDataMapper : Function<BaseObjectDto<TiKuOnlineAnswerCardBean>, Observable<TiKuOnlineAnswerCardBean>> {
    override fun apply(t: BaseObjectDto<TiKuOnlineAnswerCardBean>): Observable<TiKuOnlineAnswerCardBean> {
        return WebManager.flatResult(t)
    }
}
