/*
 * Maps a BaseObjectDto of ItemTextBooksChildBean to an Observable of ItemTextBooksChildBean, as a
 * stateless RxJava Function for a flatMap step.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.ItemTextBooksChildBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object LectureInfoMapper :
    Function<BaseObjectDto<ItemTextBooksChildBean>, Observable<ItemTextBooksChildBean>> {

    override fun apply(it: BaseObjectDto<ItemTextBooksChildBean>): Observable<ItemTextBooksChildBean> {


        // All of the work is handed to WebManager.flatResult.
        return WebManager.flatResult(it)

    }
}
