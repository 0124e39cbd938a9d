/*
 * Flat-maps a BaseListObjectDto<TiKuQuestionTagBean> into an
 * Observable<ArrayList<TiKuQuestionTagBean>>, turning a list wrapper into a stream that emits the
 * whole list.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

import java.util.ArrayList

internal object SheetDetailTagFlatMapper : Function<BaseListObjectDto<TiKuQuestionTagBean>, Observable<ArrayList<TiKuQuestionTagBean>>> {

    /**
     * Unlike the object mappers, this passes a BaseListObjectDto to flatResult and must get back
     * an Observable of an ArrayList.
     */
    override fun apply(it: BaseListObjectDto<TiKuQuestionTagBean>): Observable<ArrayList<TiKuQuestionTagBean>> {

        return WebManager.flatResult(it)

    }

}
