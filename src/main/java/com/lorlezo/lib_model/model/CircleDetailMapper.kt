/*
 * Maps a BaseObjectDto wrapping the nested CircleBean.ListBean type to an Observable of that type,
 * for use in flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.Forum.CircleBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object CircleDetailMapper : Function<BaseObjectDto<CircleBean.ListBean>, Observable<CircleBean.ListBean>> {
    /**
     * The element type here is the nested ListBean, not CircleBean itself; WebManager.flatResult
     * handles the unwrapping.
     */
    override fun apply(it: BaseObjectDto<CircleBean.ListBean>): Observable<CircleBean.ListBean> {
        return WebManager.flatResult(it)
    }
}
