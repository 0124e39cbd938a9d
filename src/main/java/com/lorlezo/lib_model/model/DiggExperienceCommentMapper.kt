/*
 * A flatMap mapper from a BaseListObjectDto of Any to an Observable of ArrayList of Any, with no
 * typed element bean.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object DiggExperienceCommentMapper : Function<BaseListObjectDto<Any>, Observable<ArrayList<Any>>> {
    /**
     * The elements are untyped, so callers must cast any item they read; the unwrapping itself
     * happens in WebManager.flatResult.
     */
    override fun apply(it: BaseListObjectDto<Any>): Observable<ArrayList<Any>> {
        return WebManager.flatResult(it)
    }
}
