/*
 * Maps a BaseObjectDto<QuestionImgBean> to an Observable<QuestionImgBean> so it can be passed
 * directly to flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.QuestionImgBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object QuestionImgFlatMapper : Function<BaseObjectDto<QuestionImgBean>, Observable<QuestionImgBean>> {
    /**
     * The result comes entirely from WebManager.flatResult applied to the given wrapper.
     */
    override fun apply(it: BaseObjectDto<QuestionImgBean>): Observable<QuestionImgBean> {
        return WebManager.flatResult(it)
    }
}
