/*
 * Maps a BaseObjectDto of ItemVideoDetailsBean to an Observable of ItemVideoDetailsBean, as a
 * field-free, reusable RxJava Function.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object VodInfoByIdMapper :
    Function<BaseObjectDto<ItemVideoDetailsBean>, Observable<ItemVideoDetailsBean>> {

    override fun apply(it: BaseObjectDto<ItemVideoDetailsBean>): Observable<ItemVideoDetailsBean> {


        // What flatResult emits or fails with is passed on as is.
        return WebManager.flatResult(it)

    }
}
