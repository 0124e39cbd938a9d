/*
 * Pairs a cate_id with its cate_name, both stored as read-only strings.
 */
package com.lorlezo.lib_model.bean.find

data class Category(
    val cate_id: String,
    val cate_name: String)
