/*
 * Passes a BaseObjectDto of CommentData to WebManager.flatResult and returns the resulting
 * Observable of CommentData, as a stateless mapper for flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.comment.CommentData
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object CommentByQuestionIdMapper : Function<BaseObjectDto<CommentData>, Observable<CommentData>> {
    override fun apply(t: BaseObjectDto<CommentData>): Observable<CommentData> {
        return WebManager.flatResult(t)
    }
}
