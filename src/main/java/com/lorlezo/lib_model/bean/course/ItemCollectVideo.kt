/*
 * Describes one video record as a Kotlin data class whose equality, hashing, toString and copy
 * cover only the constructor properties. Every constructor parameter has a default, so the JVM
 * also gets a no-argument constructor and an object can be built empty and filled in afterwards.
 * Counts such as play_num, duration, coll_num and comment_count are strings that default to "0".
 * is_coll defaults to "1", and speedOfProgress is the only Int.
 */
package com.lorlezo.lib_model.bean.course

/**
 * 视频收藏、历史记录、点赞
 *
 */
data class ItemCollectVideo(
    var id: String? = "",
    var app_type: String = "",
    var app_id: String = "",
    var user_id: String = "",
    var vod_id: String = "",
    var title: String? = "",
    var description: String? = "",
    var thumb: String? = "",
    var vod_high_url: String? = "",
    var vod_middle_url: String? = "",
    var vod_normal_url: String? = "",
    var web_url: String? = "",
    var teacher: String? = "",
    var is_lasted: String? = "",
    var play_num: String? = "0",//播放数
    var duration: String? = "0",
    var download_url: String? = "",
    var lecture_url: String? = "",
    var lecture_service_id: String? = "",
    var aliyun_id: String? = "",
    var is_lecture: String? = "",
    var coll_num: String? = "0",
    var comment_count: String? = "0",
    var img_url: String? = "",
    var ad_high_url: String? = "",      //广告url
    var ad_web_url: String? = "",       //广告链接
    var cate_id: String? = "",          //大所属章节id
    var cate_name: String? = "",        //大所属章节名
    var category_id: String? = "",      //小所属章节id
    var category_name: String? = "",    //小所属章节名
    var lesson_id: String? = "",        //第一个单独的视频宝贝id
    var lesson_name: String? = "",      //第一个单独的视频宝贝名字
    var content: String? = "",          //讲义内容
    var new_ad_img_url: String? = "",     //微信广告图片地址
    var and_ad_url: String? = "",       //安卓广告链接
    var new_ad_type: String? = "",      //广告打开方式(1 原生webview ，2 三方webview)
    var lecture_img: String? = "",      //讲义图片
    var new_ad_url: String? = "",       //广告url
    var is_ad: String? = "",            //当前视频是否为广告 0 不是广告 1 是广告
    var pos: String? = "",              //第几集
    var is_coll: String? = "1",          //是否处于收藏状态，0未收藏，1已收藏
    var speedOfProgress: Int? = 0,         //本地历史记录进度条
    var is_chapter: String? = "0",         //是否是章节，如果是0，则只返回该章节下第一个视频。如果是1，则返回该章节下所有视频
    var is_horse: String = "",            //是否有跑马灯 1无  2有
    var horse: String = "",               //马跑灯及频道
    var chat_id: String = "",
    var play_type: String = "",         //播放类型（0,普通视频，1音频）

    var big_class: String? = "",
    var b_cate_id: String? = ""
) {
    // Declared in the body rather than the constructor, so equals, hashCode, toString and the
    // componentN functions ignore it. copy() also leaves it out, so a copied object starts with ""
    // here.
    var qtt_service_ids: String? = ""
}
