package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.ArrayList

/**
 * Has the same signature and body as DiggCourseCommentMapper. A BaseListObjectDto<Any> goes
 * through WebManager.flatResult and becomes an Observable<ArrayList<Any>>.
 */
internal object DiggLectureCommentMapper :
    Function<BaseListObjectDto<Any>, Observable<ArrayList<Any>>> {
    override fun apply(it: BaseListObjectDto<Any>): Observable<ArrayList<Any>> {
        return WebManager.flatResult(it)
    }

}
