/*
 * Maps a BaseObjectDto carrying a single CircleAttentionBean to an Observable of that bean,
 * delegating to WebManager.flatResult, for use as a flatMap step.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.Forum.CircleAttentionBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object DefaultCateMapper : Function<BaseObjectDto<CircleAttentionBean>, Observable<CircleAttentionBean>> {
    override fun apply(t: BaseObjectDto<CircleAttentionBean>): Observable<CircleAttentionBean> {
        return WebManager.flatResult(t)
    }
}
