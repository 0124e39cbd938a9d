/*
 * Uses the list wrapper BaseListObjectDto rather than BaseObjectDto, so the mapper yields an
 * Observable of ArrayList of HomeMessageItemBean, ready for flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object CircleMessageListMapper : Function<BaseListObjectDto<HomeMessageItemBean>, Observable<ArrayList<HomeMessageItemBean>>> {
    /**
     * This relies on the flatResult overload that takes a BaseListObjectDto; the element type
     * HomeMessageItemBean is passed through unchanged.
     */
    override fun apply(it: BaseListObjectDto<HomeMessageItemBean>): Observable<ArrayList<HomeMessageItemBean>> {
        return WebManager.flatResult(it)
    }
}
