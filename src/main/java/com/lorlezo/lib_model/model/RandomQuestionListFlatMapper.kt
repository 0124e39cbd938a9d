/*
 * Flat-maps a BaseObjectDto<TiKuOnlineAnswerCardBean> into an Observable of that bean, with the
 * same types as RandReviewFlatMapper but as a separate object.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object RandomQuestionListFlatMapper : Function<BaseObjectDto<TiKuOnlineAnswerCardBean>, Observable<TiKuOnlineAnswerCardBean>> {

    /**
     * Delegates to WebManager.flatResult without any added state.
     */
    override fun apply(it: BaseObjectDto<TiKuOnlineAnswerCardBean>): Observable<TiKuOnlineAnswerCardBean> =
            WebManager.flatResult(it)

}
