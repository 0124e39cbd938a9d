/*
 * Groups one CommentListItemBean with a mutable ArrayList of further comment items.
 */
package com.lorlezo.lib_model.bean.comment

data class CommentReplyBean(
        val info: CommentListItemBean,
        val list: ArrayList<CommentListItemBean>
)
