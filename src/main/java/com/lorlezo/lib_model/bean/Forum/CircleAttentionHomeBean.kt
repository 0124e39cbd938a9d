package com.lorlezo.lib_model.bean.Forum

/**
 * Both parts are nullable, so either one may be absent.
 */
data class CircleAttentionHomeBean(
    private val attentions: List<CircleAttentionBean>?,
    var circleBean: CircleBean?
) {
    // A mutable copy: the circle page puts its own "more" entry in front of the followed circles.
    var attentionList: MutableList<CircleAttentionBean>? = attentions?.toMutableList()
}
