/*
 * Holds one course lesson as a serializable list entry, with every field a nullable string
 * defaulting to empty.
 */
package com.lorlezo.lib_model.bean.tiku

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

data class ItemTextBooksChildBean(
    var id: String? = "",//课程ID
    var title: String? = "",//课程名称
    var lecture_title: String? = "",//课程主标题
    var chapter_id: String? = "",//章节id
    var url: String? = "",//课程播放内容
    var is_collection: String? = "",//是否收藏
    var commentCount: String? = "",//评论总数
    var lecture_id: String? = "",//章节主题id
    var is_comment: String? = ""//是否评论
) : MultiItemEntity, Serializable {
    /**
     * Every instance reports item type 1, whatever its fields hold.
     */
    override fun getItemType(): Int {
        return 1
    }

}
