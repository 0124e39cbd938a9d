/*
 * Mutable holder pairing a banner type string with a list of ad items.
 */
package com.lorlezo.lib_model.bean.linetiku

class BannerAdBean{
    var type: String = ""
    var list: MutableList<ItemAdBean> = mutableListOf()
}
