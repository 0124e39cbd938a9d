/*
 * Maps a BaseObjectDto of CommentData to an Observable of CommentData through a shared, field-free
 * RxJava Function.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.comment.CommentData
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object CourseCommentIdListMapper :
    Function<BaseObjectDto<CommentData>, Observable<CommentData>> {

    override fun apply(it: BaseObjectDto<CommentData>): Observable<CommentData> {


        // No checks happen here; flatResult decides what is emitted.
        return WebManager.flatResult(it)

    }
}
