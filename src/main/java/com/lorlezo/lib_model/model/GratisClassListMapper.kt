/*
 * Maps a BaseListObjectDto of ItemGratisClassBean to an Observable of the item ArrayList; the
 * object keeps no state, so sharing it between chains is fine.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.course.ItemGratisClassBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object GratisClassListMapper :
    Function<BaseListObjectDto<ItemGratisClassBean>, Observable<ArrayList<ItemGratisClassBean>>> {

    override fun apply(it: BaseListObjectDto<ItemGratisClassBean>): Observable<ArrayList<ItemGratisClassBean>> {


        // All of the work is handed to WebManager.flatResult.
        return WebManager.flatResult(it)

    }
}
