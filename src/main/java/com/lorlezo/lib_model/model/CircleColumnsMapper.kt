/*
 * A flatMap mapper for list payloads: the DTO's data is a List of CircleAttentionBean, and the
 * Observable emits that whole List as one item.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.Forum.CircleAttentionBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object CircleColumnsMapper : Function<BaseObjectDto<List<CircleAttentionBean>>,
        Observable<List<CircleAttentionBean>>> {
    /**
     * It emits the List as one value rather than one item per element, and leaves the unwrapping
     * to WebManager.flatResult.
     */
    override fun apply(it: BaseObjectDto<List<CircleAttentionBean>>): Observable<List<CircleAttentionBean>> {
        return WebManager.flatResult(it)
    }
}
