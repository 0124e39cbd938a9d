/*
 * Plain record of one message, with every field a mutable non-null String, so all sixteen values
 * must be supplied when it is built.
 */
package com.lorlezo.lib_model.bean.personal

/**
 * At the default level this annotation only makes uses of the class compile with a warning; the
 * class still builds and behaves normally.
 */
@Deprecated("使用HomeMessageItemBean")
data class MyMessageData(
        var id: String,
        var title: String,
        var content: String,
        var from_user_id: String,
        var to_user_id: String,
        var comment_id: String,
        var comment_img: String,
        var t_id: String,
        var t_type: String,//话题类型
        var is_del: String,
        var ctime: String,
        var nickname: String,
        var avatar: String,
        var app_type: String,
        var parent_id: String,
        var type: String)
