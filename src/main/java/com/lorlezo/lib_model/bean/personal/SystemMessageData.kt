/*
 * Describes one system message with its text, images, links, type codes and jump target, where
 * each text field is a nullable string.
 */
package com.lorlezo.lib_model.bean.personal

import com.lorlezo.lib_model.bean.app.JpushLinkBean

/**
 * Only link has no default, so construction needs a JpushLinkBean while every string field may be
 * left out and starts as an empty string.
 */
@Deprecated("使用HomeMessageItemBean")
data class SystemMessageData(
        //内容
        var content: String? = "",
        //时间
        var ctime: String? = "",
        //详细类型
        var detail_type: String? = "",
        //图片地址
        var img_url: String? = "",
        //链接
        var info_url: String? = "",
        //标签图片
        var lab_img: String? = "",
        //消息跳转类型
        var ltype: String? = "",
        //消息ID
        var message_id: String? = "",
        //设备类型
        var mobile_type: String? = "",
        //位置
        var pos: String? = "",
        //标题
        var title: String? = "",
        //内容类型
        var type: String? = "",
        //跳转地址
        var link: JpushLinkBean
)
