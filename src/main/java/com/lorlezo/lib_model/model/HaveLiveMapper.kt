/*
 * Maps a BaseObjectDto carrying a String to an Observable of String, as an RxJava Function.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object HaveLiveMapper :
    Function<BaseObjectDto<String>, Observable<String>> {

    override fun apply(it: BaseObjectDto<String>): Observable<String> {


        // flatResult alone shapes what subscribers receive.
        return WebManager.flatResult(it)

    }
}
