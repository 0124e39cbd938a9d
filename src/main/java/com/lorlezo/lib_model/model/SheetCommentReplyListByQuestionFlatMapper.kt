/*
 * Flat-maps a BaseObjectDto<CommentData> into an Observable<CommentData>, with the same signature
 * as the other comment mappers.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.comment.CommentData
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object SheetCommentReplyListByQuestionFlatMapper : Function<BaseObjectDto<CommentData>, Observable<CommentData>> {

    /**
     * Delegates to WebManager.flatResult and keeps no state.
     */
    override fun apply(it: BaseObjectDto<CommentData>): Observable<CommentData> {

        return WebManager.flatResult(it)

    }

}
