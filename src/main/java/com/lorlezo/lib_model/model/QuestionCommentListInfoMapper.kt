/*
 * Maps a BaseObjectDto of CommentData to an Observable of CommentData, as a field-free RxJava
 * Function for flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.comment.CommentData
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object QuestionCommentListInfoMapper :
    Function<BaseObjectDto<CommentData>, Observable<CommentData>> {

    override fun apply(it: BaseObjectDto<CommentData>): Observable<CommentData> {


        // The result comes solely from WebManager.flatResult.
        return WebManager.flatResult(it)

    }
}
