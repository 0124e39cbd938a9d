/*
 * Maps a BaseListObjectDto of ItemCourseLiveDate to an Observable of the date ArrayList, as a
 * shared RxJava Function for flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object LiveDateListMapper :
    Function<BaseListObjectDto<ItemCourseLiveDate>, Observable<ArrayList<ItemCourseLiveDate>>> {

    override fun apply(it: BaseListObjectDto<ItemCourseLiveDate>): Observable<ArrayList<ItemCourseLiveDate>> {


        // The result comes solely from WebManager.flatResult.
        return WebManager.flatResult(it)

    }
}
