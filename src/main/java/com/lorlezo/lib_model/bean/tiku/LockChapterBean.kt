/*
 * Describes one chapter and its child chapters; every field defaults to an empty value rather than
 * null.
 */
package com.lorlezo.lib_model.bean.tiku

import java.io.Serializable

data class LockChapterBean(
    var chapter_id: String? = "",//章节id
    var title: String? = "",//章节名称
    var is_pack_shop: String? = "",//是否是章节包
    var chapter_list: List<LockChapterChildBean>? = ArrayList()//章节列表
) : Serializable
