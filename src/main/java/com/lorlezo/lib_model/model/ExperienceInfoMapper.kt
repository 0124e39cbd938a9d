/*
 * Maps a BaseObjectDto carrying an ExperienceInfoBean to an Observable of ExperienceInfoBean, in
 * the form flatMap takes as its mapper.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.Forum.ExperienceInfoBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object ExperienceInfoMapper : Function<BaseObjectDto<ExperienceInfoBean>, Observable<ExperienceInfoBean>> {
    /**
     * It passes the DTO unchanged to WebManager.flatResult; the singleton keeps no fields between
     * calls.
     */
    override fun apply(it: BaseObjectDto<ExperienceInfoBean>): Observable<ExperienceInfoBean> {
        return WebManager.flatResult(it)
    }
}
