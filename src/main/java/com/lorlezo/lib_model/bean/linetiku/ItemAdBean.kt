/*
 * Holds one ad item's fields as mutable strings that all start non-null; the first three can never
 * be set to null, while the rest can.
 */
package com.lorlezo.lib_model.bean.linetiku

class ItemAdBean {
    var and_img_url: String = ""
    var type: String = ""
    var and_url: String = ""
    var title: String? = ""
    var img_url: String? = ""
    var night_img_url: String? = ""
    var keyword: String? = ""
    var ad_id: String? = ""
    var service_id: String? = ""
    var sort: String? = ""
    var is_top: String? = ""
    var pad_img_url: String? = ""
    var label_img_url: String? = ""
    var and_night_img_url: String? = ""
    var and_pad_img_url: String? = ""
    var and_night_pad_img_url: String? = ""
    /**
     * Starts at "0" rather than empty, unlike the other optional fields.
     */
    var is_pop: String? = "0"
    var teacher_group_id: String? = ""
    /**
     * The default is the same value as JumpType.WEIXIN.
     */
    var jump_type: String? = "wechat"
    var qqgroup_id: String? = ""
    object JumpType {
        const val WEIXIN = "wechat"
        const val QQ = "qq"
        const val QQ_GROUP = "qqgroup"
        const val MINI = "miniprogram"
    }
}
