/*
 * Turns a BaseObjectDto carrying a whole CircleBean into an Observable of CircleBean, as an RxJava
 * Function for flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.Forum.CircleBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object CircleListMapper : Function<BaseObjectDto<CircleBean>, Observable<CircleBean>> {
    /**
     * Passes the DTO unchanged to WebManager.flatResult; this object keeps no state.
     */
    override fun apply(it: BaseObjectDto<CircleBean>): Observable<CircleBean> {
        return WebManager.flatResult(it)
    }
}
