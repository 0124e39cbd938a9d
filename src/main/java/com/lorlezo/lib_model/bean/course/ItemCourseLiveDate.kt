/*
 * Holds one live-room course entry as a flat set of mutable properties, with no behaviour of its
 * own. Flags such as on-air or unlock state are kept as strings carrying codes like "1" or "2"
 * rather than booleans, so callers must compare text values. The only true boolean is
 * isTodayFirst.
 */
package com.lorlezo.lib_model.bean.course

/**
 * Every parameter has a default, so the class can be built with no arguments, and on the JVM
 * Kotlin then also generates a no-argument constructor. Most fields start as null, but app_id and
 * app_type start as empty strings and isTodayFirst starts false. Being a data class, equals,
 * hashCode, toString and copy cover all properties, so two entries that differ only in
 * isTodayFirst are not equal.
 */
data class ItemCourseLiveDate(
        /**
         * id
         */
        var id: String? = null,
        /**
         * 直播间id
         */
        var rooms_id: String? = null,
        /**
         * 学科id
         */
        var cate_id: String? = null,
        /**
         * 考试id
         */
        var category_id: String? = null,
        /**
         * 班级id
         */
        var lesson_id: String? = null,
        /**
         * 环信群ID
         */
        var chat_id: String? = null,
        /**
         * 直播间名字
         */
        var name: String? = null,
        /**
         * 是否已经开播，1：是，2：否
         */
        var is_on_air: String? = null,
        /**
         * 直播开始时间
         */
        var started: String? = null,
        /**
         * 直播最晚时间
         */
        var ended: String? = null,
        /**
         * 直播间封面图
         */
        var thumb: String? = null,
        /**
         * 开播时间戳
         */
        var star_time: String? = null,
        /**
         * 结束时间戳
         */
        var end_time: String? = null,
        /**
         * 付费类型，1：企业订单，2，社群订单，3:班级  4 活动（邀请解锁）
         */
        var is_make: String? = null,
        /**
         * 直播间描述
         */
        var title: String? = null,
        /**
         * 是否有回放权限
         */
        var is_pay: String? = null,
        /**
         * 老师的环信userid
         */
        var service_id: String? = null,
        /**
         * 是否二维码解锁 1:是，2：否
         */
        var is_unlock: String? = null,
        /**
         * 解锁码类型  1微信，2邀请好友
         */
        var unlock_type: String? = null,
        /**
         * 邀请解锁需要的人数
         */
        var unlock_invite_num: String? = null,
        /**
         * 解锁二维码
         */
        var unlock_img: String? = null,
        /**
         * 邀请解锁所需文字
         */
        var unlock_invite_title: String? = null,
        /**
         * 邀请解锁成功后标题
         */
        var unlock_invite_head: String? = null,
        /**
         * 微信解锁所持返回文字
         */
        var unlock_wx_num: String? = null,
        /**
         * 是否正在解锁中 1:是，2：否
         */
        var unlock_wx_time: String? = null,
        /**
         * 是否章节权限
         */
        var is_chapter: String? = null,
        /**
         * 小
         */
        var praise_title_a: String? = null,
        /**
         * 大
         */
        var praise_title_b: String? = null,
        /**
         * 分享邀请链接
         */
        var invite_url: String? = null,
        /**
         * 应用ID
         */
        var app_id: String? = "",
        /**
         * 应用类型
         */
        var app_type: String? = "",
        /**
         * 日期  年
         */
        var year: String? = null,
        /**
         * 日期  月
         */
        var month: String? = null,
        /**
         * 是否是今天第一场开播的课程
         */
        var  isTodayFirst : Boolean = false,
        )
