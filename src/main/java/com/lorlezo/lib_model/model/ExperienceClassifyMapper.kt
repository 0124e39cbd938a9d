/*
 * Unwraps a BaseObjectDto whose payload is a List of ExperienceClassifyBean into an Observable of
 * that List, delegating entirely to WebManager.flatResult; being a field-free object, it is shared
 * by all callers.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.Forum.ExperienceClassifyBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object ExperienceClassifyMapper : Function<BaseObjectDto<List<ExperienceClassifyBean>>, Observable<List<ExperienceClassifyBean>>> {
    override fun apply(t: BaseObjectDto<List<ExperienceClassifyBean>>): Observable<List<ExperienceClassifyBean>> {
        return WebManager.flatResult(t)
    }
}
