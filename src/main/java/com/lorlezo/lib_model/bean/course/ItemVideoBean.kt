/*
 * Models one row of a nested course list for an expandable, multi-type list adapter, using one
 * class for every depth of the tree. The numeric vod_level drives the tree behaviour: it is both
 * the row's nesting level and its view type, and it picks which child list sits beneath the row. A
 * level-0 row holds its children in lesson_list and a level-1 row in vod_list. Any other level has
 * no children, so nested instances form a tree at most three deep. Most fields are server values
 * kept as strings with empty defaults.
 */
package com.lorlezo.lib_model.bean.course

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Only name, vod_count, play_type, the two lists and vod_level have no defaults, so every
 * construction must supply them. As a data class, equals, hashCode and copy use only these
 * constructor values, so a copy does not carry over state that AbstractExpandableItem keeps, such
 * as whether the row is expanded.
 */
data class ItemVideoBean(var ad_duration: String = "",
                         var ad_high_url: String = "",
                         var ad_web_url: String = "",
                         var aliyun_id: String = "",
                         var cate_id: String = "",
                         var cate_name: String = "",
                         var category_id: String = "",
                         var category_name: String = "",
                         var coll_num: String = "",
                         var content: String = "",
                         var down_time: String = "",
                         var download_url: String = "",
                         var duration: String = "",
                         var horse: String = "",
                         var id: String = "",
                         var img_url: String = "",
                         var is_ad: String = "",
                         var is_allow_unlock: String = "",
                         var is_horse: String = "",
                         var is_jump: String = "",
                         var is_lecture:String = "",
                         var lecture_img:String = "",
                         var lecture_service_id:String = "",
                         var is_pay: String = "",
                         var is_unlock: String = "",
                         var lesson_id: String = "",
                         var lesson_name: String = "",
                         var new_ad_img_url: String = "",
                         var and_ad_url: String = "",
                         var new_ad_url: String = "",
                         var new_ad_type: String = "",
                         var play_num: String = "",
                         var pos: String = "",
                         var service_id: String = "",
                         var share_button: String = "",
                         var share_desc: String = "",
                         var share_header: String = "",
                         var share_img: String = "",
                         var share_img_url: String = "",
                         var share_title: String = "",
                         var share_type: String = "",
                         var unlock_invite_num: String = "",
                         var invite_num: String = "",
                         var invite_url: String = "",
                         var unlock_img: String = "",
                         var wx_num: String = "",
                         var share_url: String = "",
                         var share_vod_img: String = "",
                         var teacher: String = "",
                         var test_web_url: String = "",
                         var thumb: String = "",
                         var thumb_url: String = "",
                         var title: String = "",
                         var vod_high_url: String = "",
                         var web_share_img: String = "",
                         var web_share_url: String = "",
                         var is_chapter: String = "",
                         var is_coll: String = "0",
                         var speedOfProgress: Int = 0,
                         var is_check: Int = 0,
                         var chat_id: String = "",//房间id
                         var is_see: String = "",//1表示点击过本次回放
                         var rooms_id: String = "",//直播间id
                         var is_on_air: String = "",//是否正在直播 1-正在直播  0-没有直播
                         var started: String = "",
                         var ended: String = "",
                         var star_time: String = "",//直播开始时间
                         var end_time: String = "",//直播结束时间
                         var is_make: String = "",//是否有预约 0-没有预约  1-有预约
                         var unlock_type: String = "",
                         var invite_title: String = "",
                         var invite_head: String = "",
                         var praise_title_a: String = "",
                         var praise_title_b: String = "",
                         var is_watch: String = "",
        var name: String, var vod_count: String, var play_type: String,
        var lesson_list: ArrayList<ItemVideoBean>, var vod_list: ArrayList<ItemVideoBean>, var vod_level: Int)
    : AbstractExpandableItem<ItemVideoBean>(), MultiItemEntity {
    // The level and the item type are the same number, so each depth maps to one view type; for
    // example, vod_level 1 gives level 1 and type 1.
    override fun getLevel(): Int = vod_level

    override fun getItemType(): Int = vod_level

    override fun getSubItems(): List<ItemVideoBean> {
        // The child list comes from vod_level rather than from the superclass's own child storage.
        // For example, a row with vod_level 0 returns lesson_list itself, not a copy, so changing
        // the returned list changes the bean.
        return when(vod_level){
            0-> lesson_list
            // For vod_level 1 the rows beneath are the videos in vod_list. Any other level gets a
            // fresh empty ArrayList on each call, so the row has no children and additions to that
            // list are lost.
            1-> vod_list
            else->ArrayList()
        }
    }

}
