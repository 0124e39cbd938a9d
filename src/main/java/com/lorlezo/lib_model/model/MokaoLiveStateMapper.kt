/*
 * Maps a BaseObjectDto of MokaoLiveButtonBean to an Observable of MokaoLiveButtonBean, as a
 * stateless RxJava Function for a flatMap step.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.MokaoLiveButtonBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object MokaoLiveStateMapper :
    Function<BaseObjectDto<MokaoLiveButtonBean>, Observable<MokaoLiveButtonBean>> {

    override fun apply(it: BaseObjectDto<MokaoLiveButtonBean>): Observable<MokaoLiveButtonBean> {


        // All of the work is handed to WebManager.flatResult.
        return WebManager.flatResult(it)

    }
}
