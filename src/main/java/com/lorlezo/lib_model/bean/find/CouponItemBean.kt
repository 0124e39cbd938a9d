/*
 * Holds one coupon's details as nullable strings, with lists of goods ids and CouponGoods entries
 * and a local flag for expanding or collapsing it.
 */
package com.lorlezo.lib_model.bean.find

/**
 * Every property has a default, so the class can be built with no arguments; string fields start
 * empty, lists start empty and mutable, and isOpen starts false.
 */
data class CouponItemBean(
    var id: String? = "",
    var coupon_tpl_id: String? = "",
    var start_time: String? = "",
    var end_time: String? = "",
    var use_status: String? = "",
    var title: String? = "",
    var type: String? = "",
    var is_superimposed: String? = "",
    var full: String? = "",
    var less: String? = "",
    var discount: String? = "",
    var explanation: String? = "",
    var explanation_simple: String? = "",
    var is_use: String? = "",
    var msg: String? = "",
    var goods_id: MutableList<String>? = mutableListOf(),
    var goods: MutableList<CouponGoods>? = mutableListOf(),
    var isOpen: Boolean = false//用来控制展开收缩
)
