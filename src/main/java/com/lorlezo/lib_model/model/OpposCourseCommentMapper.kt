/*
 * Maps a BaseListObjectDto of Any to an Observable of an ArrayList of Any, as an RxJava Function.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object OpposCourseCommentMapper :
    Function<BaseListObjectDto<Any>, Observable<ArrayList<Any>>> {

    override fun apply(it: BaseListObjectDto<Any>): Observable<ArrayList<Any>> {


        // The element type stays Any, so callers must cast.
        return WebManager.flatResult(it)

    }
}
