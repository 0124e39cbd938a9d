/*
 * Flat-maps a BaseObjectDto<OnLineSchoolListBean> into an Observable<OnLineSchoolListBean> inside
 * an RxJava chain.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.OnLineSchoolListBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Declared as an object, so every flatMap call site shares this single stateless instance.
 */
internal object SchoolListFlatMapper : Function<BaseObjectDto<OnLineSchoolListBean>, Observable<OnLineSchoolListBean>> {

    override fun apply(it: BaseObjectDto<OnLineSchoolListBean>): Observable<OnLineSchoolListBean> {

        return WebManager.flatResult(it)

    }

}
