/*
 * Maps a BaseObjectDto<CateMp3ListBean> response to an Observable<CateMp3ListBean> via
 * WebManager.flatResult. This keeps the concrete bean type for subscribers, unlike the Any-typed
 * mappers.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.course.CateMp3ListBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object GetCateMp3ListMapper :
    Function<BaseObjectDto<CateMp3ListBean>, Observable<CateMp3ListBean>> {
    override fun apply(it: BaseObjectDto<CateMp3ListBean>): Observable<CateMp3ListBean> {
        return WebManager.flatResult(it)
    }

}
