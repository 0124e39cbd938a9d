/*
 * Turns an untyped BaseObjectDto into an Observable of Any, in the form flatMap takes as its
 * mapper.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object EditExperienceCommentMapper : Function<BaseObjectDto<Any>, Observable<Any>> {
    /**
     * Its body is the same as the other Any mappers: one call to WebManager.flatResult.
     */
    override fun apply(it: BaseObjectDto<Any>): Observable<Any> {
        return WebManager.flatResult(it)
    }
}
