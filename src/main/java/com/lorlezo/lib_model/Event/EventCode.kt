/*
 * Holds a flat set of constant keys, all strings except one Int, that other code can compare to
 * tell events apart. Everything is a compile-time constant on a singleton object, so there is no
 * state, no setup and no required call order. Matching happens on the value, not the constant's
 * name: two constants with equal values act as one key, and a value that reads differently from
 * its name must still be matched through the constant. Const values are inlined where they are
 * used, so changing one only takes effect in code rebuilt against it.
 */
package com.lorlezo.lib_model.Event

object EventCode {

    /**
     * Differs from CIRCLE_COLLECTION only by its ending, so a receiver matching one never reacts
     * to the other.
     */
    const val CIRCLE_COLLECT = "circle_collect"
    const val COMMENT_CIRCLE_ADD = "comment_circle_add"
    const val CIRCLE_GIVE_UP = "circle_give_up"
    const val COMMENT_CIRCLE_GIVE_UP = "comment_circle_give_up"
    const val CIRCLE_OPPOSITION = "circle_opposition"
    const val COMMENT_CIRCLE_OPPOSITION = "comment_circle_opposition"
    const val CIRCLE_DELETE = "circle_delete"
    const val CIRCLE_COLLECTION = "circle_collection"
    const val COMMENT_SEND_SUCCESS = "comment_send_success"
    /**
     * The only Int here; it never equals any of the string keys, so it must be compared through an
     * Int field. EventMessageCode.SHOP_TAB holds the same number.
     */
    const val VIDEO_COMMENT_NUM_CHANGME = 10001
    /**
     * The value is shorter than the name suggests, so a text search for the name's words will not
     * find it.
     */
    const val HEAD_CHOOSE_CLOSE = "head_close"
    const val GUIDE_SHOW = "guide_show"
    const val UNLOCK_CHANGE = "unlock_change"
    const val EXPERIENCE_COLLECT = "experience_collect"
    const val REFRESH_LECTURE_COMMENT_ADD = "refresh_lecture_comment_add"
    const val REFRESH_LECTURE_COMMENT_DEL = "refresh_lecture_comment_del"
    const val REFRESH_CIRCLE_DETAIL_ADD = "refresh_circle_detail_add"
    const val REFRESH_CIRCLE_DETAIL_DEL = "refresh_circle_detail_del"
    const val EXPERIENCE_CLICK_COLLECT = "experience_click_collect"
    const val COLLECT_CIRCLE_UPDATE = "collect_circle_update"
    const val COLLECT_EX_UPDATE = "collect_ex_update"
    const val COMMENT_EXPERIENCE_ADD = "comment_experience_add"


    const val LOGIN_SUCCESS = "login_success"
    const val REGISTER_SUCCESS = "register_success"
    /**
     * Written in camelCase, unlike most values here; DEL_FOLLOW below uses the same style, and
     * both are case-sensitive when matched.
     */
    const val ADD_FOLLOW = "addFollow"
    /**
     * Its value equals its name, so it is upper case while most values are lower case; matching is
     * case-sensitive.
     */
    const val TIKU_ONLINE_CHOOSE_ITEM_CHECKED = "TIKU_ONLINE_CHOOSE_ITEM_CHECKED"
    //完善用户信息成功
    const val PERFECT_USER_INFO_SUCCESS = "perfect_user_info_success"

    //修改用户信息
    const val MODIFY_USER_INFO = "modify_user_info"

    //修改用户信息成功
    const val MODIFY_USER_INFO_SUCCESS = "modify_user_info_success"

    //修改用户头像成功
    const val MODIFY_USER_ICON_SUCCESS = "modify_user_icon_success"

    //修改用户昵称成功
    const val MODIFY_USER_NICK_NAME_SUCCESS = "modify_user_nick_name"

    //添加用户答案成功
    const val ADD_USER_ANSWER_SUCCESS = "ADD_USER_ANSWER_SUCCESS"

    //修改考研时间成功
    const val MOIFY_POSTGRADUATE_TIME_SUCCESS = "moify_postgraduate_time_success"

    //Tab选择
    const val EVENT_BUS_TAB = "EventBus_Tab"

    //支付成功
    const val PAY_SUCCESS = "pay_sucess"

    /**
     * The value names a different action than the constant does, so trace its use by the constant
     * rather than by the string.
     */
    const val REFRESH_SHEET_INFO = "sheet_clear_answer_record"

    //退出成功
    const val LOGOUT_SUCCESS = "logout_success"

    const val GOTO_HOME_YEAR_TAB = "GOTO_HOME_YEAR_TAB"

    //分享成功
    const val SHARE_SUCCESS = "share_success"

    //课程解锁成功
    const val COURSE_UNLOCK_SUCCESS = "course_unlock_success"

    //更新笔记相关
    const val UPDATE_NOTE_COUNT_HAVE = "update_note_count_have"
    const val UPDATE_NOTE_COUNT_NO = "update_note_count_no"
    const val UPDATE_NOTE_LIST = "update_note_list"

    //更新题目评论
    const val UPDATE_QUESTION_COMMENT = "update_question_comment"

    //刷新错题列表
    const val UPDATE_WRONG_LIST = "update_wrong_list"

    const val COURSE_BUY_REFRESH = "COURSE_BUY_REFRESH"

    //刷新我的订单
    const val REFRESH_MY_ORDER = "REFRESH_MY_ORDER"

    const val UPDATE_DAILY_PRACTICE_QUESTION_COMMENT = "update_daily_practice_question_comment"
    /**
     * The value's last word is spelled differently from the name, so build the key from this
     * constant, never by hand.
     */
    const val UPDATE_DAILY_PRACTICE_RECORD = "update_daily_practice_recore"
    const val UPDATE_DAILY_PRACTICE_COLLECT = "update_daily_practice_collect"
    const val CLEAR_DAILY_PRACTICE_WRONG_ANSWER = "clear_daily_practice_wrong_answer"

    const val FIND_EXAM_COMMIT_SUCCESS = "find_exam_commit_success"

    const val UPDATE_ESSENTIAL_RANDOM = "update_essential_random"

    //选择工作科室成功
    const val SELECT_WORK_DEPARTMENT_SUCCESS = "select_work_department_success"

    //切换网络状态为连接
    const val NETWORK_CONNECTED = "NETWORK_CONNECTED"

    //切换网络状态为没连接
    const val NETWORK_DISCONNECTED = "NETWORK_DISCONNECTED"

    /**
     * This and ESSENTIAL_UPDATE hold the same string, so any receiver matching either one also
     * reacts to the other.
     */
    const val ESSENTIAL_ADD_ANSWER_SUCCESS = "essential_update"
    const val ESSENTIAL_UPDATE = "essential_update"
    const val RANDOM_EXAM_UPDATE = "random_exam_update"
    const val DAYI_ADD_COMMENT_SUCCESS = "DAYI_ADD_COMMENT_SUCCESS"


    // 夜间模式切换
    const val NIGHT_MODE_CHANGE = "night_mode_change"

    //刷新商城首页
    const val REFRESH_SHOP_HOME = "refresh_shop_home"


    const val SUBJECT_UPDATE = "subject_update"//科目更新
    const val YEAR_UPDATE = "year_update"//年份更新

    //打卡
    const val DAKA = "daka"

    //跳转题库
    const val JUMP_TIKU_HOME = "jump_tiku_home"
    const val JUMP_TIKU_SHEET = "jump_tiku_sheet"

    //学习进度
    const val REFRESH_LEARNING_PROGRESS = "refresh_learning_progress"

    //刷新资料状态
    const val REFRESH_MATERIAL_STATE = "refresh_material_state"

    const val CHAPTER_ADD_RECORD = "CHAPTER_ADD_RECORD"

    const val SHEET_WRITE_NOTE_SUCCESS = "sheet_write_note_success"

    /**
     * Its value begins with EVENT_BUS_TAB's value, so prefix matching on that key would also catch
     * this one.
     */
    const val EVENT_BUS_TAB_CIRCLE = "EventBus_Tab_Circle"

    //笔记
    const val REFRESH_NOTE_STATE = "refresh_note_state"

    //评论
    const val REFRESH_COMMENT_STATE = "refresh_comment_state"

    const val CLEAR_SYSTEM_NEW_MESSAGE = "clear_system_new_message"

    //跳转页面
    const val JUMP_COURSE_LIST_FOR_PAY = "jump_course_list_for_pay"

    //刷新评论列表
    const val REFRESH_COMMENT_LIST = "refresh_comment_list"

    const val REFRESH_UNREAD_MESSAGE = "refresh_unread_message"

    //关注

    const val DEL_FOLLOW = "delFollow"

    //下载
    const val VIDEO_DOWN_START = "video_down_start"
    const val AUDIO_DOWN_START = "audio_down_start"

    const val VIDEO_DOWN_UPDATE = "video_down_update"
    const val AUDIO_DOWN_UPDATE = "audio_down_update"

    const val VIDEO_DOWN_SUCCESS = "video_down_success"
    const val AUDIO_DOWN_SUCCESS = "audio_down_success"

    const val VIDEO_LIST_DATA_CHANGED = "video_list_data_changes"
    const val AUDIO_LIST_DATA_CHANGED = "audio_list_data_changes"

    const val COLL_HOME_GROUP = "coll_home_group"
    
    const val JUMP_SHOP_CATE_LIST = "jump_shop_cate_list"

    //跳转课程列表
    const val JUMP_COURSE_LIST = "jump_course_list"
    const val JUMP_COURSE_LIST_LATER = "jump_course_list_later"

    const val JUMP_EXPERIENCE_LIST = "jump_experience_list"
    const val JUMP_SHOP_LIST = "jump_shop_list"

    const val JUMP_FIND_RECOMMEND_LIST = "jump_find_recommend_list"

    const val JUMP_FORUM_CIRCLE = "jump_forum_circle"

    const val JUMP_MY_COURSE = "jump_my_course"
    const val JUMP_PERSON_CENTER = "jump_person_center"
    const val JUMP_COURSE_LIVE = "jump_course_live"

    const val VIDEO_MARKET_UNLOCK = "video_market_unlock"
    //跳转到答题卡页面
    const val GOPAGE_SHEET_HOME = "jump_sheet_home"

    const val BE_KNOCKED_DONW = "be_knocked_down"
    //删除下载
    const val VIDEO_LOCAL_DELETE_SUCCESS = "video_local_delete_success"
    const val VIDEO_DOWN_DELETE_SUCCESS = "video_down_delete_success"

    const val AUDIO_LOCAL_DELETE_SUCCESS = "audio_local_delete_success"
    const val AUDIO_DOWN_DELETE_SUCCESS = "audio_down_delete_success"
    //首页选择切换
    const val HOME_SELECT_CHANGED = "HOME_SELECT_CHANGED"
    const val GOTO_HOME_CHAPTER_TAB = "GOTO_HOME_CHAPTER_TAB"

    /**
     * These DAILYPRACTICE keys are separate from the UPDATE_DAILY_PRACTICE keys above; matching
     * one family never catches the other.
     */
    const val DAILYPRACTICE_ADD_COMMENT_SUCCESS = "dailypractice_add_comment_success"
    const val DAILYPRACTICE_DEL_COMMENT_SUCCESS = "dailypractice_del_comment_success"
    const val UPDATE_VIDEO_HISTORY = "update_video_history"
    const val ONLINE_REFRESH_TAB = "ONLINE_REFRESH_TAB"
    const val ONLINE_REFRESH_CHILD_TAB = "ONLINE_REFRESH_CHILD_TAB"
    const val DETAIL_GO_STUDY = "DETAIL_GO_STUDY"
    const val COURSE_SHOP_DETAIL_DESC = "course_shop_detail_desc"
    const val SHOP_BANNER_VIDEO_PAUSE = "shop_banner_video_pause"

    /**
     * The value's first word differs from the name's, so a string search for live_share finds
     * nothing.
     */
    const val LIVE_SHARE_UNLOCK_SUCCESS = "liveo_share_unlock_success"
    const val VIDEO_CANCEL_HIDE = "video_cancel_hide"
    const val YEAR_EXAM_COMMIT_PAPER = "YEAR_EXAM_COMMIT_PAPER"
    const val YEAR_EXAM_ADD_RECORD = "YEAR_EXAM_ADD_RECORD"
    const val HOME_GUIDE_SHOW = "HOME_GUIDE_SHOW"
    const val VIDEO_SHARE_UNLOCK_SUCCESS = "video_share_unlock_success"
    /**
     * WX_PAY_SUCCESS and WX_PAY_CANCEL are separate keys from PAY_SUCCESS, so a receiver of one
     * does not get the others.
     */
    const val WX_PAY_SUCCESS = "wx_pay_success"
    const val WX_PAY_CANCEL = "wx_pay_cancel"
    const val SHEET_COLL = "sheet_coll"
    const val SHOW_HOME_AD = "show_home_ad"
    const val TEXT_CENTER_COMMENT_ADD = "text_center_comment_add"
    const val TEXT_CENTER_COMMENT_MINUS = "text_center_comment_minus"
    const val SHEET_DELETE_WRONG_QUESTION_SUCCESS = "sheet_delete_wrong_question_success"
    const val SHEET_QUESTION_ADD_COMMENT_SUCCESS = "sheet_question_add_comment_success"
    const val REFRESH_ATTENTION_DATA = "refresh_attention_data"
    const val SHEET_QUESTION_ADD_COLLECT_SUCCESS = "sheet_question_add_collect_success"

}
