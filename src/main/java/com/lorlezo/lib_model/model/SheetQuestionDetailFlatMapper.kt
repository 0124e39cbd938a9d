/*
 * Flat-maps a BaseObjectDto<QuestionDetailBean> into an Observable<QuestionDetailBean>, with the
 * same types as QuestionDetailFlatMapper.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.QuestionDetailBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object SheetQuestionDetailFlatMapper : Function<BaseObjectDto<QuestionDetailBean>, Observable<QuestionDetailBean>> {

    /**
     * Delegates to WebManager.flatResult and holds no state.
     */
    override fun apply(it: BaseObjectDto<QuestionDetailBean>): Observable<QuestionDetailBean> {

        return WebManager.flatResult(it)

    }

}
