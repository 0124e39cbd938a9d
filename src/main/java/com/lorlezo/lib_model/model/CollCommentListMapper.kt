/*
 * Maps a BaseObjectDto of CommentData to an Observable of CommentData for use in flatMap, with
 * WebManager.flatResult doing the unwrapping.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.comment.CommentData
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object CollCommentListMapper : Function<BaseObjectDto<CommentData>, Observable<CommentData>> {
    override fun apply(t: BaseObjectDto<CommentData>): Observable<CommentData> {
        return WebManager.flatResult(t)
    }
}
