/*
 * Maps a BaseObjectDto of CommentData to an Observable of CommentData, as a field-free RxJava
 * Function.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.comment.CommentData
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object MediaCommentListInfoMapper :
    Function<BaseObjectDto<CommentData>, Observable<CommentData>> {

    override fun apply(it: BaseObjectDto<CommentData>): Observable<CommentData> {


        // No checks happen here; flatResult decides what is emitted.
        return WebManager.flatResult(it)

    }
}
