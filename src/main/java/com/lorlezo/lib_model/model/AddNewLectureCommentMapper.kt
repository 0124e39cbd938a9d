package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Stateless Kotlin object. Its apply turns a BaseObjectDto<Any> into an Observable<Any> by handing
 * it to WebManager.flatResult.
 */
internal object AddNewLectureCommentMapper : Function<BaseObjectDto<Any>, Observable<Any>> {
    override fun apply(it: BaseObjectDto<Any>): Observable<Any> {
        return WebManager.flatResult(it)
    }

}
