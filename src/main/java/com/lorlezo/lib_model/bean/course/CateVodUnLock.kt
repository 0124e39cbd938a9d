package com.lorlezo.lib_model.bean.course

/**
 * 展示视频
 */
data class CateVodUnLock(

        var cate_id:String,
        var wx_num:String,
        var wx_img:String,
        var wx_time:String,
        var qq_num:String,
        //1:表示支持解锁,0:表示不支持解锁
        var is_unlock:String,
        var vod_num:String,
        var unlock_num:String,
        var mp3_cate_id:String,
        var and_qq_key:String,
        /**
         * 是否显示章节的1,表示显示,0:表示隐藏
         */
        var is_chapter:String,
        /**
        表示显示mp3下载，0:表示不显示
         */
        var is_mp3:String,
        var qq_icon_img:String,
        var wx_icon_img:String,
        var qq_icon_title:String,
        var wx_icon_title:String,
        /**
         * 课程安排内容
         */
        var lecture: MutableList<String>,
        /**
         * 特殊处理,0表示无,1表示视频,2表示mp3
         */
        var type:String,
        /**
         * 下面方案2个文字的时间
         */
        var cate_time:String,
        /**
         * 播课的文字
         */
        var mp3_icon_title:String,
        /**
         * 播课图片
         */
        var mp3_icon_img:String,
        /**
         * 今日推荐的课程安排数组
         */
        var top_lecture:MutableList<String>,
        var big_class:String

)
