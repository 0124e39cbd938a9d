package com.lorlezo.lib_model.bean.Forum

/**
 * Attention summary. Every count is kept as a String, not a number.
 */
class AttentionInfoBean {
    var title = ""//关注的标题
    var icon = ""//背景图
    var follow_num = ""//关注人数
    var circle_num = ""//圈子数量
    var comment_num = ""//回复数
    var attention_status = ""//关注状态 0，1
}
