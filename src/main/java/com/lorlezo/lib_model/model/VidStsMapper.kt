/*
 * Maps a BaseObjectDto of VidStsBean to an Observable of VidStsBean, as a stateless RxJava
 * Function for flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.course.VidStsBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object VidStsMapper :
    Function<BaseObjectDto<VidStsBean>, Observable<VidStsBean>> {

    override fun apply(it: BaseObjectDto<VidStsBean>): Observable<VidStsBean> {


        // All of the work is handed to WebManager.flatResult.
        return WebManager.flatResult(it)

    }
}
