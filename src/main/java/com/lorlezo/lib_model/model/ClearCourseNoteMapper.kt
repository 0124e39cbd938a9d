/*
 * Converts a BaseListObjectDto<Any> response into an Observable<ArrayList<Any>> via
 * WebManager.flatResult. The output element type follows the DTO's Any type argument.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.ArrayList

internal object ClearCourseNoteMapper :
    Function<BaseListObjectDto<Any>, Observable<ArrayList<Any>>> {
    override fun apply(it: BaseListObjectDto<Any>): Observable<ArrayList<Any>> {
        return WebManager.flatResult(it)
    }

}
