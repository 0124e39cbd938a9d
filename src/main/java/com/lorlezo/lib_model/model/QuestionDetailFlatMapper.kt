/*
 * Unwraps a BaseObjectDto<QuestionDetailBean> response into an Observable of the bean, for use as
 * an RxJava flatMap step.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.QuestionDetailBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object QuestionDetailFlatMapper : Function<BaseObjectDto<QuestionDetailBean>, Observable<QuestionDetailBean>> {

    /**
     * Delegates entirely to WebManager.flatResult and holds no state.
     */
    override fun apply(it: BaseObjectDto<QuestionDetailBean>): Observable<QuestionDetailBean>  =
            WebManager.flatResult(it)

}
