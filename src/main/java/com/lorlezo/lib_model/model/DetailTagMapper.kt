/*
 * Converts a BaseListObjectDto of TiKuQuestionTagBean into an Observable of an ArrayList of those
 * tags, by handing the DTO straight to WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object DetailTagMapper : Function<BaseListObjectDto<TiKuQuestionTagBean>, Observable<ArrayList<TiKuQuestionTagBean>>> {
    override fun apply(t: BaseListObjectDto<TiKuQuestionTagBean>): Observable<ArrayList<TiKuQuestionTagBean>> {
        return WebManager.flatResult(t)
    }
}
