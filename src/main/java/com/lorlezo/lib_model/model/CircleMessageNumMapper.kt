/*
 * Converts a BaseObjectDto of CircleMessageNum into an Observable of CircleMessageNum, in the form
 * flatMap expects for its mapper.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.Forum.CircleMessageNum
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object CircleMessageNumMapper : Function<BaseObjectDto<CircleMessageNum>, Observable<CircleMessageNum>> {
    /**
     * WebManager.flatResult does the unwrapping; the singleton has no fields, so it can be shared.
     */
    override fun apply(it: BaseObjectDto<CircleMessageNum>): Observable<CircleMessageNum> {
        return WebManager.flatResult(it)
    }
}
