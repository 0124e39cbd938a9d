/*
 * Flat-maps a BaseListObjectDto<NoteListBean> into an Observable<ArrayList<NoteListBean>>;
 * SheetQuestionNoteListFlatMapper has the same types.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

import java.util.ArrayList

internal object SheetNoteListFlatMapper : Function<BaseListObjectDto<NoteListBean>, Observable<ArrayList<NoteListBean>>> {
    /**
     * The list-wrapper call to WebManager.flatResult is the whole body.
     */
    override fun apply(it: BaseListObjectDto<NoteListBean>): Observable<ArrayList<NoteListBean>> {
        return WebManager.flatResult(it)
    }
}
