/*
 * Maps a BaseListObjectDto of NoteListBean to an Observable of the note ArrayList, as an RxJava
 * Function for a flatMap step.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object CourseNoteListMapper :
    Function<BaseListObjectDto<NoteListBean>, Observable<ArrayList<NoteListBean>>> {

    override fun apply(it: BaseListObjectDto<NoteListBean>): Observable<ArrayList<NoteListBean>> {


        // Output and errors come only from WebManager.flatResult.
        return WebManager.flatResult(it)

    }
}
