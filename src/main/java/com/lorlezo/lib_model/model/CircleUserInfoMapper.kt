/*
 * Unwraps a BaseObjectDto carrying a CircleUserInfoBean into an Observable of that bean, as a
 * stateless singleton Function that fits RxJava flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.Forum.CircleUserInfoBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object CircleUserInfoMapper : Function<BaseObjectDto<CircleUserInfoBean>, Observable<CircleUserInfoBean>> {

    /**
     * WebManager.flatResult receives the whole DTO, wrapper included, and builds the returned
     * Observable.
     */
    override fun apply(t: BaseObjectDto<CircleUserInfoBean>): Observable<CircleUserInfoBean> {
        return WebManager.flatResult(t)
    }
}
