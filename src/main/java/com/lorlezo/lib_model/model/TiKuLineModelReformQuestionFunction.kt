/*
 * Stateless RxJava Function that hands a list-shaped BaseListObjectDto<Any> to
 * WebManager.flatResult, yielding an Observable whose items are ArrayList<Any>.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object TiKuLineModelReformQuestionFunction : Function<BaseListObjectDto<Any>,
        Observable<ArrayList<Any>>> {
    /**
     * Kotlin's ArrayList is an alias of java.util.ArrayList, so this signature matches the
     * interface type declared above.
     */
    override fun apply(t: BaseListObjectDto<Any>): Observable<java.util.ArrayList<Any>> {
        return WebManager.flatResult(t)
    }

}
