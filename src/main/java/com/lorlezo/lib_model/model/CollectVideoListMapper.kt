/*
 * Maps a BaseListObjectDto of ItemCollectVideo to an Observable of the item ArrayList; it has no
 * fields, so one instance serves every chain.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.course.ItemCollectVideo
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object CollectVideoListMapper :
    Function<BaseListObjectDto<ItemCollectVideo>, Observable<ArrayList<ItemCollectVideo>>> {

    override fun apply(it: BaseListObjectDto<ItemCollectVideo>): Observable<ArrayList<ItemCollectVideo>> {


        // The result comes solely from WebManager.flatResult.
        return WebManager.flatResult(it)

    }
}
