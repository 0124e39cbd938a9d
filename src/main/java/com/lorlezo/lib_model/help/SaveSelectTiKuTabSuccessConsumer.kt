/*
 * Builds a success consumer that converts the bean's oneself_list with
 * TransUtils.getTabInfoBeanList, passing 2, and stores it through TiKuOnLineHelper.setUserTiKu.
 * Only after that does it report true.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupListBean
import com.lorlezo.lib_model.util.TransUtils
import io.reactivex.functions.Consumer

internal fun SaveSelectTiKuTabSuccessConsumer(result: (Boolean) -> Unit) : Consumer<TiKuOnLineGroupListBean>{
    return Consumer<TiKuOnLineGroupListBean> { bean->
        TiKuOnLineHelper.setUserTiKu(TransUtils.getTabInfoBeanList(bean.oneself_list, 2))
        result.invoke(true)
    }
}
