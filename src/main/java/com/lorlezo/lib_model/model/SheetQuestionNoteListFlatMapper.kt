/*
 * Flat-maps a BaseListObjectDto<NoteListBean> into an Observable<ArrayList<NoteListBean>>, with
 * the same types as SheetNoteListFlatMapper but as a separate object.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

import java.util.ArrayList

internal object SheetQuestionNoteListFlatMapper : Function<BaseListObjectDto<NoteListBean>, Observable<ArrayList<NoteListBean>>> {

    /**
     * The body only passes the list wrapper to WebManager.flatResult.
     */
    override fun apply(it: BaseListObjectDto<NoteListBean>): Observable<ArrayList<NoteListBean>> {

        return WebManager.flatResult(it)

    }

}
