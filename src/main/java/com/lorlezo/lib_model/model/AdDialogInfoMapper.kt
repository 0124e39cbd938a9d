/*
 * An RxJava Function for use with flatMap that turns a BaseObjectDto carrying an AdDialogInfoBean
 * into an Observable of AdDialogInfoBean.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.app.AdDialogInfoBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object AdDialogInfoMapper : Function<BaseObjectDto<AdDialogInfoBean>, Observable<AdDialogInfoBean>> {
    /**
     * WebManager.flatResult does all the unwrapping; the object has no fields, so its single
     * instance can be reused.
     */
    override fun apply(it: BaseObjectDto<AdDialogInfoBean>): Observable<AdDialogInfoBean> {
        return WebManager.flatResult(it)
    }
}
