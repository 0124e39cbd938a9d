/*
 * Flat-maps a BaseObjectDto<SheetQuestionBean> into an Observable<SheetQuestionBean> for use as a
 * flatMap step.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.SheetQuestionBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object SheetQuestionListFlatMapper : Function<BaseObjectDto<SheetQuestionBean>, Observable<SheetQuestionBean>> {
    /**
     * Whatever WebManager.flatResult returns for this wrapper is what the caller receives.
     */
    override fun apply(it: BaseObjectDto<SheetQuestionBean>): Observable<SheetQuestionBean> {

        return WebManager.flatResult(it)

    }

}
