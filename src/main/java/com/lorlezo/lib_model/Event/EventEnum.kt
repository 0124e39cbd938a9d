/*
 * Lists event kinds whose constants each carry two untyped, mutable payload slots, so a sender can
 * attach data before dispatching the constant itself.
 */
package com.lorlezo.lib_model.Event

enum class EventEnum {
    //打卡
    DAKA,
    //课程详情日期刷新
    COURSE_DETAIL_COURSE_DATE_REFRESH,
    //课程详情人数刷新
    COURSE_DETAIL_COURSE_NUM_REFRESH,
    //刷新课程首页全部课程
    COURSE_HOME_ALL_COURSE_REFRESH,

    //题目详情字体大小修改
    QUESTION_DETAIL_FONT_SIZE_CHANGE,
    COURSE_BUY_VIDEO_LIST_WEB_PLAY,
    COURSE_BUY_VIDEO_LIST_WEB_RECIVE_PLAY_STATE,

    COURSE_BUY_VIDEO_LIST_WEB_RECIVE_INIT,
    //详情页答题卡选择
    DETAIL_EXAM_CARD_SELECT,
    //错题本刷新
    WRONG_DATE_REFRESH,
    //更新答题卡评论数量
    UPDATE_SHEET_COMMENT_COUNT,

    EXPERIENCE_IMG_CLICK,

    //获取下节课时间
    GET_NEXT_COURSE_TIME,

    QUANTITONG_CALL

    ;

    /**
     * Each constant is one shared instance, so a write here is seen by every holder and replaces
     * the previous payload.
     */
    var value: Any? = null
    var value2: Any? = null
}
