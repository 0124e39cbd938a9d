/*
 * Holds one goods record's ids, names, thumbnail, category and flags as mutable nullable strings
 * that default to empty, except is_qtt, which defaults to "0".
 */
package com.lorlezo.lib_model.bean.find

data class CouponGoods(
        var goods_id:String ?= "",
        var goods_name:String ?= "",
        var app_type:String ?= "",
        var app_id:String ?= "",
        var thumb:String ?= "",
        var cate_id:String ?= "",
        var is_chapter:String ?= "",//是否是章节
        var type:String ?= "",
        var courseType:String?="",
        var courseName:String?="",
        var is_qtt:String?="0",
        var qtt_url:String?=""
) {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it, and copy resets it
     * to an empty string.
     */
    var qtt_service_ids:String? = ""
}
