/*
 * Holds the icon and name of one grid cell, both null by default.
 */
package com.lorlezo.lib_model.bean.tiku

data class ItemTiKuHomeGridBean(
    var icon: String? = null,
    var name: String? = null
)
