/*
 * Maps a BaseObjectDto of CommentData to an Observable of CommentData, as a reusable RxJava
 * Function.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.comment.CommentData
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object MyLectureCommentMapper :
    Function<BaseObjectDto<CommentData>, Observable<CommentData>> {

    override fun apply(it: BaseObjectDto<CommentData>): Observable<CommentData> {


        // Whatever flatResult emits or fails with reaches the subscriber as is.
        return WebManager.flatResult(it)

    }
}
