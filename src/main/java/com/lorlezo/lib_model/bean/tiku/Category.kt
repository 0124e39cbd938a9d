/*
 * Plain serializable data holder: a named entry with an id, pid and a list of Cate.
 */
package com.lorlezo.lib_model.bean.tiku

import java.io.Serializable

data class Category(
        val cate_list: List<Cate>,
        val id: String,
        val name: String,
        val pid: String
) : Serializable
