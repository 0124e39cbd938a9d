/*
 * Holds one course entry, which may be a chapter, lesson or video, with every text field
 * defaulting to an empty string or "0" so that absent values never read as null. It feeds the
 * adapter library's expandable multi-type list. getItemType picks the row layout from item_type,
 * getLevel gives the nesting depth from item_level, and getSubItems supplies the children. Because
 * lesson_list and vod_list hold this same type, entries can nest inside one another.
 */
package com.lorlezo.lib_model.bean.course

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Only constructor properties count in the generated equals, hashCode, copy and toString, so
 * qtt_service_ids and the inherited expansion state are left out of all of them.
 */
data class ItemVideoDetailsBean(
        var ad_duration: String = "",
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
        var is_lecture: String = "", //1为有讲义 0 为无
        var lecture_img: String = "", //视频对应的讲义图片
        var lecture_service_id: String = "", //视频对应的讲义服务ID
        var is_pay: String = "",
        var is_unlock: String = "",
        var lesson_id: String = "",
        var lesson_name: String = "",
        var new_ad_img_url: String = "",
        var and_ad_url : String = "",
        var new_ad_url: String = "",
        var new_ad_type: String = "", // 1 其他组件投放 2 首页投放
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
        var unlock_top_img: String = "",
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
        var is_check: Int = 0,//缓存的章节是否选中
        var chat_id: String = "",
        var is_see: String = "",
        var rooms_id: String = "",
        var is_on_air: String = "",
        var started: String = "",
        var ended: String = "",
        var star_time: String = "",
        var end_time: String = "",
        var is_make: String = "",
        var unlock_type: String = "",//1 分享  2 邀请
        var invite_title: String = "",
        var invite_head: String = "",
        var praise_title_a: String = "",
        var praise_title_b: String = "",
        var is_watch: String = "",//1 已观看  0 未观看
        var play_type: String = "",//1 直播     2 点播
        var app_id: String = "",
        var app_type: String = "",
        var lesson_list: MutableList<ItemVideoDetailsBean> = arrayListOf(),
        var vod_list: MutableList<ItemVideoDetailsBean> = arrayListOf(),
        var item_type: Int = 0,
        var vod_count : String = "0",
        var name : String = "",
        var item_level : Int = 0
) : AbstractExpandableItem<ItemVideoDetailsBean>(), MultiItemEntity{

    // The adapter uses this value to choose a layout, so item_type must be set to a type the
    // adapter has registered; otherwise it stays at the default 0.
    override fun getItemType(): Int {
        return item_type
    }
    // Declared in the body, so a copy() resets it to an empty string rather than carrying it over.
    var qtt_service_ids : String? = ""
    // Children come from lesson_list first and from vod_list only when there are no lessons. For
    // example, with 3 lessons and 5 videos the 3 lessons are returned and the videos stay hidden.
    // A non-empty list is returned live, so the adapter's edits change this bean. When both lists
    // are empty, a new list is built on each call, so anything added to it is lost.
    override fun getSubItems(): MutableList<ItemVideoDetailsBean> {
        return if(lesson_list.isNotEmpty()){
            lesson_list
        }else if(vod_list.isNotEmpty()){
            vod_list
        }else{
            arrayListOf()
        }
    }

    // The depth comes only from item_level, so it must be set to match where the entry really sits
    // in the tree.
    override fun getLevel(): Int {
        return item_level
    }
}
