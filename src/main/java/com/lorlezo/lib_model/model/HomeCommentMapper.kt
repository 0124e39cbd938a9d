/*
 * Converts a BaseObjectDto of CommentData into an Observable of CommentData through
 * WebManager.flatResult, as a stateless flatMap step.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.comment.CommentData
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object HomeCommentMapper : Function<BaseObjectDto<CommentData>, Observable<CommentData>> {
    override fun apply(t: BaseObjectDto<CommentData>): Observable<CommentData> {
        return WebManager.flatResult(t)
    }
}
