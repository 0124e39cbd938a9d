/*
 * Flat-maps a BaseObjectDto<String> into an Observable<String>, the only mapper here whose payload
 * is a plain String.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object RandomPersonFlatMapper : Function<BaseObjectDto<String>, Observable<String>> {

    /**
     * Relies on WebManager.flatResult alone.
     */
    override fun apply(it: BaseObjectDto<String>): Observable<String> {

        return WebManager.flatResult(it)

    }

}
