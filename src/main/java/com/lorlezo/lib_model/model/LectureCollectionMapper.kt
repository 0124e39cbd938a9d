/*
 * Passes a BaseDto through WebManager.flatResult, yielding an Observable of the same BaseDto type.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object LectureCollectionMapper :
    Function<BaseDto, Observable<BaseDto>> {

    override fun apply(it: BaseDto): Observable<BaseDto> {


        // Input and output share one type, with no payload to extract.
        return WebManager.flatResult(it)

    }
}
