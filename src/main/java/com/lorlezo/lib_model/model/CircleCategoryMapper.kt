/*
 * Turns a BaseObjectDto carrying a CircleHomeTabBean into an Observable of CircleHomeTabBean, as
 * an RxJava Function for flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.Forum.CircleHomeTabBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object CircleCategoryMapper : Function<BaseObjectDto<CircleHomeTabBean>,
        Observable<CircleHomeTabBean>> {
    /**
     * The wrapper's type argument and the Observable's element type must match, because flatResult
     * receives the DTO unchanged.
     */
    override fun apply(it: BaseObjectDto<CircleHomeTabBean>): Observable<CircleHomeTabBean> {
        return WebManager.flatResult(it)
    }
}
