/*
 * Maps a BaseObjectDto of TextBooksBean to an Observable of TextBooksBean, as a field-free RxJava
 * Function that can be reused.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.TextBooksBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object LectureChapterMapper :
    Function<BaseObjectDto<TextBooksBean>, Observable<TextBooksBean>> {

    override fun apply(it: BaseObjectDto<TextBooksBean>): Observable<TextBooksBean> {


        // What flatResult emits or fails with is passed on as is.
        return WebManager.flatResult(it)

    }
}
