/*
 * Flat-maps a BaseObjectDto<CommentData> into an Observable<CommentData>; three other comment
 * mappers share exactly these types.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.comment.CommentData
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object SheetCommentByQuestionIDFlatMapper : Function<BaseObjectDto<CommentData>, Observable<CommentData>> {


    /**
     * Pure delegation to WebManager.flatResult, with no state.
     */
    override fun apply(it: BaseObjectDto<CommentData>): Observable<CommentData> {

        return WebManager.flatResult(it)

    }

}
