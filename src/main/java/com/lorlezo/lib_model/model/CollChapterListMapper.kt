/*
 * Turns a BaseListObjectDto of OnLineChapterBean into an Observable of an ArrayList of those beans
 * by handing the whole DTO to WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object CollChapterListMapper : Function<BaseListObjectDto<OnLineChapterBean>, Observable<ArrayList<OnLineChapterBean>>> {
    /**
     * The object holds no fields, so one shared instance can serve many streams at once.
     */
    override fun apply(t: BaseListObjectDto<OnLineChapterBean>): Observable<ArrayList<OnLineChapterBean>> {
        return WebManager.flatResult(t)
    }
}
