/*
 * Feeds a BaseObjectDto<NewCateVodListBean> to WebManager.flatResult and returns an
 * Observable<NewCateVodListBean>. The bean type therefore stays concrete through the flatMap step,
 * rather than falling back to Any.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.course.NewCateVodListBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object GetCateVodListNewMapper :
    Function<BaseObjectDto<NewCateVodListBean>, Observable<NewCateVodListBean>> {
    override fun apply(it: BaseObjectDto<NewCateVodListBean>): Observable<NewCateVodListBean> {
        return WebManager.flatResult(it)
    }


}
