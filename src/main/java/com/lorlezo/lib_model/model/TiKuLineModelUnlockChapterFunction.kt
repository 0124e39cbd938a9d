/*
 * Stateless Function that passes a BaseListObjectDto<OnLineChapterBean> to WebManager.flatResult,
 * so the stream emits ArrayList<OnLineChapterBean>; the element type is carried through from the
 * DTO's type argument.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object TiKuLineModelUnlockChapterFunction : Function<BaseListObjectDto<OnLineChapterBean>,
        Observable<ArrayList<OnLineChapterBean>>> {
    override fun apply(t: BaseListObjectDto<OnLineChapterBean>):
            Observable<java.util.ArrayList<OnLineChapterBean>> {
        return WebManager.flatResult(t)
    }

}
