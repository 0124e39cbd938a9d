/*
 * A flatMap mapper that turns a BaseObjectDto of AttentionInfoBean into an Observable of
 * AttentionInfoBean, despite the object's name.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.Forum.AttentionInfoBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object CateInfoMapper : Function<BaseObjectDto<AttentionInfoBean>, Observable<AttentionInfoBean>> {
    /**
     * WebManager.flatResult produces the Observable; this singleton keeps no fields, so it can be
     * shared.
     */
    override fun apply(it: BaseObjectDto<AttentionInfoBean>): Observable<AttentionInfoBean> {
        return WebManager.flatResult(it)
    }
}
