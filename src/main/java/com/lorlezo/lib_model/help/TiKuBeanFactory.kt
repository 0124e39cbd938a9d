/*
 * Builds the list of known question banks once, on first read, and returns that same read-only
 * list to every caller.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.tiku.TiKuBean

/**
 * The question banks this app knows locally, each with the salt that signs its requests
 * (TiKuOnLineHelper.getSignByAppId / getSignByAppType). A bank missing here signs with "".
 */
object TiKuBeanFactory {
    private val tiKuBeans: List<TiKuBean> by lazy {
        listOf(TiKuBean().apply {
            appType = "zhuanshuo"
            appId = "westernmd_1011"
            sign = "YOUR_SIGN_SALT"
        })
    }

    fun getTiKuArray(): List<TiKuBean> = tiKuBeans
}
