/*
 * Flat-maps a BaseObjectDto<TiKuOnlineAnswerCardBean> into an Observable of the answer card bean,
 * with the same types as RandomQuestionListFlatMapper.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object RandReviewFlatMapper : Function<BaseObjectDto<TiKuOnlineAnswerCardBean>, Observable<TiKuOnlineAnswerCardBean>> {
    /**
     * The output is whatever Observable WebManager.flatResult builds from this wrapper.
     */
    override fun apply(it: BaseObjectDto<TiKuOnlineAnswerCardBean>): Observable<TiKuOnlineAnswerCardBean> {
        return WebManager.flatResult(it)
    }
}
