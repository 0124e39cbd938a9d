/*
 * Turns a BaseListObjectDto of CourseHomeTabBean into an Observable emitting an ArrayList of those
 * beans, passing the whole DTO to WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object CourseCateListMapper : Function<BaseListObjectDto<CourseHomeTabBean>, Observable<ArrayList<CourseHomeTabBean>>> {
    /**
     * No state is kept between calls, so the same singleton is used for every emission.
     */
    override fun apply(t: BaseListObjectDto<CourseHomeTabBean>): Observable<ArrayList<CourseHomeTabBean>> {
        return WebManager.flatResult(t)
    }
}
