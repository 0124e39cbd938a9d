/*
 * Maps a BaseListObjectDto of ItemAudioDetailsBean to an Observable of the item ArrayList, as a
 * stateless RxJava Function meant for a flatMap step.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.course.ItemAudioDetailsBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object CollectAudioListMapper :
    Function<BaseListObjectDto<ItemAudioDetailsBean>, Observable<ArrayList<ItemAudioDetailsBean>>> {

    override fun apply(it: BaseListObjectDto<ItemAudioDetailsBean>): Observable<ArrayList<ItemAudioDetailsBean>> {


        // All of the work is handed to WebManager.flatResult.
        return WebManager.flatResult(it)

    }
}
