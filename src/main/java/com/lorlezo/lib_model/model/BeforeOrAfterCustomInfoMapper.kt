/*
 * Maps a BaseObjectDto wrapping a CustomInfoBean to an Observable of CustomInfoBean, so it can be
 * handed to flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.personal.CustomInfoBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object BeforeOrAfterCustomInfoMapper : Function<BaseObjectDto<CustomInfoBean>, Observable<CustomInfoBean>> {
    /**
     * It only delegates to WebManager.flatResult, so any change to unwrapping belongs there and
     * not here.
     */
    override fun apply(it: BaseObjectDto<CustomInfoBean>): Observable<CustomInfoBean> {
        return WebManager.flatResult(it)
    }
}
