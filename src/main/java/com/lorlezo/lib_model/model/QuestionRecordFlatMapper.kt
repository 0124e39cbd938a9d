/*
 * Stateless singleton Function that flat-maps a BaseObjectDto<QuestionRecordBean> response into an
 * Observable<QuestionRecordBean>.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.QuestionRecordBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object QuestionRecordFlatMapper : Function<BaseObjectDto<QuestionRecordBean>, Observable<QuestionRecordBean>> {
    /**
     * There is no logic here beyond handing the wrapper to WebManager.flatResult.
     */
    override fun apply(it: BaseObjectDto<QuestionRecordBean>): Observable<QuestionRecordBean> {
        return WebManager.flatResult(it)
    }
}
