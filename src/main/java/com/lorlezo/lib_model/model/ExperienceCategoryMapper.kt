/*
 * Maps a BaseObjectDto holding a CategoryBean to an Observable of that bean, with
 * WebManager.flatResult building the result for flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.Forum.CategoryBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object ExperienceCategoryMapper : Function<BaseObjectDto<CategoryBean>, Observable<CategoryBean>> {
    override fun apply(t: BaseObjectDto<CategoryBean>): Observable<CategoryBean> {
        return WebManager.flatResult(t)
    }
}
