/*
 * Bundles two group lists plus a single hot group, which may be null.
 */
package com.lorlezo.lib_model.bean.linetiku

class TiKuOnLineGroupListBean {
    var list: MutableList<TiKuOnLineGroupBean> = mutableListOf()
    var oneself_list: MutableList<TiKuOnLineGroupBean> = mutableListOf()
    var hot: TiKuOnLineGroupBean? = null
}
