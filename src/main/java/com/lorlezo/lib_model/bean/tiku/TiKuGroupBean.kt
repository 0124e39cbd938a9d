/*
 * Holds a group's id, name and category list; it is Serializable, so every Category in the list
 * must be serializable too.
 */
package com.lorlezo.lib_model.bean.tiku

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class TiKuGroupBean(
    val category: List<Category>,
    val id: String,
    val name: String
):Serializable
