/*
 * Maps a BaseObjectDto carrying a String to an Observable of String, as an RxJava Function with no
 * state.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object LecturePicUploadMapper :
    Function<BaseObjectDto<String>, Observable<String>> {

    override fun apply(it: BaseObjectDto<String>): Observable<String> {


        // flatResult alone decides emission and error.
        return WebManager.flatResult(it)

    }
}
