/*
 * Stateless flatMap mapper that unwraps a BaseObjectDto of CommentData into an Observable of
 * CommentData through WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.comment.CommentData
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object CommentReplyListMapper : Function<BaseObjectDto<CommentData>, Observable<CommentData>> {
    override fun apply(t: BaseObjectDto<CommentData>): Observable<CommentData> {
        return WebManager.flatResult(t)
    }
}
