/*
 * Passes a BaseListObjectDto<Any> response to WebManager.flatResult and returns an
 * Observable<ArrayList<Any>>. Its signature is identical to the course-note mappers.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.ArrayList

internal object DiggCourseCommentMapper :
    Function<BaseListObjectDto<Any>, Observable<ArrayList<Any>>> {
    override fun apply(it: BaseListObjectDto<Any>): Observable<ArrayList<Any>> {
        return WebManager.flatResult(it)
    }

}
