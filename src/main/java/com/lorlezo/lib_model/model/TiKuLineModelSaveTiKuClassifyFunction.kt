/*
 * Stateless Function that passes a BaseObjectDto<TiKuOnLineGroupListBean> to
 * WebManager.flatResult, typing the resulting stream as TiKuOnLineGroupListBean so callers get the
 * bean, not the DTO.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupListBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object TiKuLineModelSaveTiKuClassifyFunction :
        Function<BaseObjectDto<TiKuOnLineGroupListBean>, Observable<TiKuOnLineGroupListBean>> {
    override fun apply(t: BaseObjectDto<TiKuOnLineGroupListBean>):
            Observable<TiKuOnLineGroupListBean> {
        return WebManager.flatResult(t)
    }

}
