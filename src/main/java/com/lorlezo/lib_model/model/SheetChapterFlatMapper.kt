/*
 * Flat-maps a BaseObjectDto<SheetChapterData> into an Observable<SheetChapterData> for use with
 * flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.SheetChapterData
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object SheetChapterFlatMapper : Function<BaseObjectDto<SheetChapterData>, Observable<SheetChapterData>> {
    /**
     * Whatever WebManager.flatResult emits or signals for this wrapper is exactly what the caller
     * receives.
     */
    override fun apply(it: BaseObjectDto<SheetChapterData>): Observable<SheetChapterData> {

        return WebManager.flatResult(it)
    }

}
