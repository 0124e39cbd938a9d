/*
 * Converts a BaseObjectDto of CommentData into an Observable of CommentData, in the form flatMap
 * takes as its mapper.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.comment.CommentData
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object CircleCommentListMapper : Function<BaseObjectDto<CommentData>, Observable<CommentData>> {
    /**
     * It delegates straight to WebManager.flatResult and holds no state of its own.
     */
    override fun apply(it: BaseObjectDto<CommentData>): Observable<CommentData> {
        return WebManager.flatResult(it)
    }
}
