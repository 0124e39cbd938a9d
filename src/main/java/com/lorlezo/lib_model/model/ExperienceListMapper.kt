/*
 * Converts a BaseListObjectDto of ExperienceBean into an Observable emitting an ArrayList of those
 * beans, handing the whole DTO to WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.Forum.ExperienceBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object ExperienceListMapper : Function<BaseListObjectDto<ExperienceBean>, Observable<ArrayList<ExperienceBean>>> {
    override fun apply(t: BaseListObjectDto<ExperienceBean>): Observable<ArrayList<ExperienceBean>> {
        return WebManager.flatResult(t)
    }
}
