package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Holds no state. Its apply forwards a BaseObjectDto<Any> to WebManager.flatResult and returns an
 * Observable<Any> for flatMap.
 */
internal object EditLectureCommentMapper : Function<BaseObjectDto<Any>, Observable<Any>> {
    override fun apply(it: BaseObjectDto<Any>): Observable<Any> {
        return WebManager.flatResult(it)
    }

}
