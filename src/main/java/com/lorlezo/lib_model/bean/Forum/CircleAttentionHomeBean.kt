package com.lorlezo.lib_model.bean.Forum

/**
 * Both parts are nullable, so either one may be absent.
 */
data class CircleAttentionHomeBean(
    var attentionList: List<CircleAttentionBean>?,
    var circleBean: CircleBean?
)
