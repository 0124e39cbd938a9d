/*
 * Maps a BaseObjectDto of LastPlayBean to an Observable of LastPlayBean, as a stateless RxJava
 * Function for flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.course.LastPlayBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object LastPlayMapper :
    Function<BaseObjectDto<LastPlayBean>, Observable<LastPlayBean>> {

    override fun apply(it: BaseObjectDto<LastPlayBean>): Observable<LastPlayBean> {


        // The result comes solely from WebManager.flatResult.
        return WebManager.flatResult(it)

    }
}
