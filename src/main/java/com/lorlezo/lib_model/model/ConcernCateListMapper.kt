/*
 * Unwraps a BaseObjectDto whose payload is a List of CircleAttentionBean into an Observable of
 * that List, keeping the List type rather than an ArrayList, via WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.Forum.CircleAttentionBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object ConcernCateListMapper : Function<BaseObjectDto<List<CircleAttentionBean>>, Observable<List<CircleAttentionBean>>> {
    override fun apply(t: BaseObjectDto<List<CircleAttentionBean>>): Observable<List<CircleAttentionBean>> {
        return WebManager.flatResult(t)
    }
}
