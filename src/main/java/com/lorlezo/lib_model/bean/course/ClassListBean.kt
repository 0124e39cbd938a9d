/*
 * Course or lesson record that also works as a node in an expandable tree list. Almost all fields
 * are mutable strings that default to empty, and a few are nullable or numeric. The tree reads its
 * children only from child_list, and isVod decides the entry type from aliyun_id alone.
 */
package com.lorlezo.lib_model.bean.course

import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode
import com.lorlezo.library.adapter.base.entity.node.BaseNode

class ClassListBean:BaseExpandNode() {
    var ad_duration=""
    var ad_high_url=""
    var ad_web_url=""
    var aliyun_id=""
    var cate_id:String?=null
    var cate_name=""
    var category_id=""
    var category_name=""
    var coll_num=""
    var content=""
    var down_time=""
    var download_url=""
    var duration=""
    var horse=""
    /**
     * Unlike most string fields here, id and name are nullable and start as null, so readers must
     * handle null.
     */
    var id:String?=null
    var name:String?=null
    var img_url=""
    var is_ad=""
    var is_allow_unlock=""
    /**
     * 是否直播
     */
    var is_horse=""
    var is_jump=""
    var is_lecture=""
    var lecture_img=""
    var lecture_service_id=""
    /**
     * 0未解锁
     */
    var is_pay=""
    var lesson_id=""
    var lesson_name=""
    var new_ad_img_url=""
    var and_ad_url=""
    var new_ad_url=""
    var new_ad_type=""
    var play_num=""
    var pos=""
    var share_button=""
    var share_desc=""
    var share_header=""
    var share_img=""
    var share_img_url=""
    var share_title=""
    var share_type=""
    var unlock_invite_num=""
    /**
     * 累计邀请
     */
    var invite_num=""
    var invite_url=""
    var unlock_img=""
    var wx_num=""
    var share_url=""
    var share_vod_img=""
    var teacher=""
    var test_web_url=""
    var thumb=""
    var thumb_url=""
    var title=""
    var vod_high_url=""
    var web_share_img=""
    var web_share_url=""
    var is_chapter=""
    /**
     * is_coll starts as "0" rather than empty.
     */
    var is_coll="0"
    var chat_id=""
    var is_see=""


    /**
     * 直播间id
     */
    var rooms_id = ""

    /**
     * is_on_air	是否可进入	1是	否
     */
    var is_on_air = ""

    /**
     * started	是否已进入	1是	否
     */
    var started =""

    /**
     * ended	是否已结束	1是	否
     */
    var ended  = ""

    /**
     * star_time	开始时间
     */
    var star_time= ""

    /**
     * end_time	结束时间
     */
    var end_time = ""

    /**
     * is_make	是否制作方案 1 是 0 否
     */
    var is_make=""

    /**
     * unlock_type	解锁方式 1 直接解锁 2 邀请解锁
     */
    var unlock_type=""


    var invite_title = ""
    var invite_head = ""
    var praise_title_a = ""

    var praise_title_b = ""

    /**
     * 回播是否有观看记录
     */
    var is_watch = ""

    /**
     * app_id	名师id
     */
    var app_id=""
    var app_type=""
    var level=0
    //是否选中
    var is_check=0
    //是否被解锁
    var is_unlock:String?=null
    /**
     * lesson_list and vod_list hold nested data, but neither feeds childNode, so filling them adds
     * no visible children to the tree.
     */
    var lesson_list : List<ClassListBean>? =null
    var vod_list : List<VodListBean>? =null
    var child_list : MutableList<BaseNode>? =null
    var service_id : String? =null
    var vod_count : String? =null
    var play_type : String? =null
    var speedOfProgress=0
    /**
     * Returns the child_list reference itself, so adding to that list changes this node's children
     * in place; null means the node has no children.
     */
    override val childNode: MutableList<BaseNode>?
        get() {
        return child_list
    }

    /**
     * True only when aliyun_id passes checkNotEmpty; vod_list, vod_count and play_type play no
     * part in the result.
     */
    fun isVod():Boolean{
        return aliyun_id.checkNotEmpty()
    }

}
