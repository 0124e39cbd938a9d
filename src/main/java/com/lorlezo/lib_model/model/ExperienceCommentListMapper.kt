/*
 * Passes a BaseObjectDto of CommentData to WebManager.flatResult and returns its Observable of
 * CommentData, for chaining a response with flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.comment.CommentData
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object ExperienceCommentListMapper : Function<BaseObjectDto<CommentData>, Observable<CommentData>> {
    override fun apply(t: BaseObjectDto<CommentData>): Observable<CommentData> {
        return WebManager.flatResult(t)
    }
}
