package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.lib_model.bean.tiku.QuestionTab

/**
 * Flags are "1"/"0" strings, not booleans; each default applies only when the field is absent, so
 * callers should still handle null.
 */
class HomeTabResult {
    /**
     * 是否有社区
     */
    val is_forum: String? = "1"

    /**
     * 学校是否可以搜索 0:否 1:是
     */
    val school_is_search: String? = "0"

    /**
     * 是否开启签名 1是 0否
     */
    val sign_string: String? = ""

    /**
     * 后台配置的手机号前缀
     */
    val encry_prefix: String? = ""

    /**
     * Defaults to an empty mutable list rather than null, but may still be null.
     */
    val user_profile: MutableList<String>? = ArrayList()

    val recovery: String? = ""

    val restoren: String? = ""

    /**
     * 1:是否vip case是否免费试看  0不免费试看
     */
    val is_case_vod: String? = "0"

    /**
     * 1:题目是全量题 0:非全量题
     */
    val is_complete_questions: String? = "1"

    /**
     * 1:是否配置"题目真题来源"字段
     */
    val is_real_question: String? = "0"

    /**
     * 1:单独请求学校接口
     */
    val is_school_alone_request: String? = "0"

    /**
     * 1:随机生成顺序随机绘制题目
     */
    val is_rand_question_type: String? = "1"

    /**
     * 随机生成顺序题目数量
     */
    val rand_question_num: String? = ""

    /**
     * 考研次数限制  是否考研题开关 1开启 0 关闭
     */
    val is_kaoyan: String? = ""

    /**
     * 题目来源  1：只显示排除掉过期年份的热点真题和热点抽查并有原文（2） 2显示区间内所有years
     */
    val source: String? = ""

    /**
     * 解析字段是否显示 1显示 0 隐藏：相当于模拟题这些的
     */
    val is_analysis_copy: String? = ""

    /**
     * 控制选择开始结束年份
     */
    val is_year: String? = "0"

    /**
     * 1: 未交卷交卷都在answersheet界面展示
     */
    val is_show_sheet: String? = "0"

    /**
     * The setter is private, so this list is only filled when the object is built, and otherwise
     * stays null.
     */
    var question_tab: MutableList<QuestionTab>? = null
        private set

    /**
     * Typed Any because its shape is not fixed here; callers must check its type before use.
     */
    var rand_question_type: Any? = null
        private set
}
