/*
 * Holds string constants that, going by their comments, serve as keys for locally cached user,
 * page and request data. Other code reads and writes storage with these values, so the stored key
 * is the value and not the constant's name. Some names and values differ, such as
 * SELECT_SHOP_TAB_INFO holding "select_shop_tab_name" and CURRENT_TAB_APPID holding
 * "last_tab_appid". Renaming a constant leaves stored data reachable. Changing a value orphans
 * whatever was saved under the old one. Each value must stay distinct, or two features would
 * overwrite each other's data.
 */
package com.lorlezo.lib_model.help

object MmkvKey {

    /**
     * 用户数据key前缀
     */
    const val BUCKET_USER_PREFIX = "user_"

    /**
     * 友盟推送 的数据缓存
     */
    const val UM_PUB_AROUTER_PARAMS = "UM_PUB_AROUTER_PARAMS"
    /**
     * 完善用户信息 的数据缓存
     */
    const val PERFECT_USER_INFO_CACHE = "perfect_user_info_cache"

    /**
     * This value is the lowercase form of the constant name.
     */
    const val PERFECT_USER_ITEM_LIST = "perfect_user_item_list"
    /**
     * 选择了哪个分类
     */
    const val SHOP_TAB_IS_SELECT = "shop_tab_is_select"
    /**
     * 选择了哪个职业
     */
    const val SELECT_SHOP_TAB_INFO = "select_shop_tab_name"
    /**
     * 历史记录
     */
    const val USER_RECORD = "user_record"

    /**
     * elite记录
     */
    const val MATERIAL_SELECT = "material_select"
    /**
     * 随机组卷上次点击后记录答题卡
     */
    const val RANDOM_ANSWER_CARD_DATA = "random_answer_card_data"

    /**
     * vod记录
     */
    const val HOME_SELECT_VOD = "home_select_vod"
    /**
     * year记录
     */
    const val HOME_SELECT_YEAR = "home_select_year"
    /**
     * 章节练习，上次选择的目录
     */
    const val SHEET_LIST_MORE = "sheet_list_more"
    /**
     * 章节练习，elite记录下上次选择的条目
     */
    const val SHEET_MATERIAL_DATA = "sheet_material_data"
    /**
     * 章节练习，上次选择的目录，相关信息
     */
    const val SHEET_QUESTION_DATA = "sheet_question_data"

    /**
     * 展示广告页的完整图片key
     */
    const val APP_START_AD = "app_start_ad"

    /**
     * 展示广告页的数据
     */
    const val APP_START_DATA = "app_start_data"


    /**
     * 历年题广告图
     */
    const val TEST_CENTER_AD_IMG = "test_center_ad_img"

    /**
     * 每日一练广告图
     */
    const val DAILY_PRACTICE_AD_IMG = "daily_practice_ad_img"
    /**
     * 学校数据
     */
    const val SCHOOL_DATA = "school_data"
    /**
     * 学校缓存时间
     */
    const val SCHOOL_TIME = "school_time"
    /**
     * 专业数据
     */
    const val MAJOR_DATA = "major_data"
    /**
     * 专业缓存时间
     */
    const val MAJOR_TIME = "major_time"
    /**
     * 医院数据
     */
    const val HOSPITAL_DATA = "hospital_data"
    /**
     * 医院缓存时间
     */
    const val HOSPITAL_TIME = "hospital_time"

    /**
     * 首页当前的dsl
     */
    const val HOME_TAB = "home_tab"
    /**
     * 记录上一次的tabid
     */
    const val CURRENT_TAB_APPID = "last_tab_appid"
    /**
     * 记录上一次的tab信息
     */
    const val CURRENT_TAB_APPTYPE = "last_tab_apptype"
    /**
     * 真题汇编多选题展示答题卡标识
     */
    const val EXAM_QUESTION_TYPE_CARD = "exam_question_type_card"
    /**
     * 年报生成结果
     */
    const val YEAR_REVIEW_DATA = "year_review_data"
    /**
     * 年报生成用户答题数据
     */
    const val YEAR_REVIEW_CARD_DATA = "year_review_card_data"
    /**
     * 年报生成题目分析数据
     */
    const val YEAR_TYPE_INTRO_DATA = "year_type_intro_data"

    /**
     * This key has no comment of its own, so its meaning can only be found from the code that uses
     * it.
     */
    const val SP_TEMP_PHONE_NUM_FOR_LOGIN_INPUT = "sp_temp_phone_num_for_login_input"

    /**
     * Unlike most keys here, this value is upper case, so it must be matched with exactly that
     * casing.
     */
    const val FEED_BACK_UPLOAD_LIMIT_DATE = "FEED_BACK_UPLOAD_LIMIT_DATE"

    const val FEED_BACK_UPLOAD_LIMIT_COUNT = "FEED_BACK_UPLOAD_LIMIT_COUNT"
}
