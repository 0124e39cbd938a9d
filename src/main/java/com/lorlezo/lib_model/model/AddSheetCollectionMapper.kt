/*
 * Stateless RxJava Function that passes a String-typed BaseObjectDto to WebManager.flatResult and
 * returns the resulting Observable of String.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object AddSheetCollectionMapper : Function<BaseObjectDto<String>,Observable<String>> {
    override fun apply(it: BaseObjectDto<String>): Observable<String> {
        return WebManager.flatResult(it)
    }
}
