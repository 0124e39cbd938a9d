/*
 * Turns a BaseListObjectDto of OnLineChapterBean into an Observable of an ArrayList of those
 * beans, delegating to WebManager.flatResult without keeping any state.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object HomeChapterListMapper : Function<BaseListObjectDto<OnLineChapterBean>, Observable<ArrayList<OnLineChapterBean>>> {
    override fun apply(t: BaseListObjectDto<OnLineChapterBean>): Observable<ArrayList<OnLineChapterBean>> {
        return WebManager.flatResult(t)
    }
}
