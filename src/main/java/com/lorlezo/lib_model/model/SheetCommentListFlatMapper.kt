/*
 * Flat-maps a BaseObjectDto<CommentData> response into an Observable<CommentData> as a flatMap
 * step.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.comment.CommentData
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object SheetCommentListFlatMapper : Function<BaseObjectDto<CommentData>, Observable<CommentData>> {


    /**
     * Any change to how the wrapper is unwrapped has to be made in WebManager.flatResult.
     */
    override fun apply(it: BaseObjectDto<CommentData>): Observable<CommentData> {

        return WebManager.flatResult(it)

    }

}
