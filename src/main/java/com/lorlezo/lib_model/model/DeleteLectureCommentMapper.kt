package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Stateless object. Its apply gives a BaseObjectDto<Any> to WebManager.flatResult and returns the
 * resulting Observable<Any> unchanged.
 */
internal object DeleteLectureCommentMapper : Function<BaseObjectDto<Any>, Observable<Any>> {
    override fun apply(it: BaseObjectDto<Any>): Observable<Any> {
        return WebManager.flatResult(it)
    }

}
