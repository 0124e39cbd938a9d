/*
 * Holds the string keys and values that screens exchange as routing parameters, with nested
 * objects grouping the allowed values for particular keys. It contains only constants and no
 * logic, and nothing links a nested group to the key it goes with. Values repeat across groups,
 * such as "sheet" in CommentSource and TabKey, so a value only has meaning together with the key
 * it was passed under.
 */
package com.lorlezo.lib_model.help

/**
 * <pre>
 *     desc   : Arouter路由传参常量
 * </pre>
 */

object ArouterParams {
    /**
     * Each key is a plain string that must match exactly. Because every member is const, its value
     * is inlined into callers at compile time, so a changed value reaches other modules only after
     * they are rebuilt.
     */
    const val APP_TYPE = "app_type"
    const val AVATAR = "avatar"
    const val NICKNAME = "nickname"
    const val USER_ID = "user_id"
    const val APP_ID = "app_id"
    const val URL = "url"
    const val TITLE = "title"
    const val SUB_TITLE = "sub_title"

    /*外部答案解析*/
    const val TOTAL_TIME = "total_time"
    const val COMMENT_ID = "comment_id"
    const val QUESTION_COMMENT_TYPE = "question_comment_type"

    /*认证信息*/
    const val IS_AGREE = "is_agree"

    /*评论相关*/
    const val COMMENT_SOURCE = "comment_source"//评论来源，比如我的评论列表

    /*评论来源*/
    object CommentSource {
        //考试教材
        const val QUESTION = "question"
        /**
         * Each value ending in _my pairs with the same source without the suffix, as QUESTION_MY
         * does with QUESTION.
         */
        const val QUESTION_MY = "question_my"
        const val TEXTBOOK_FOR_CUSTOMS_CLEARANCE = "textbook_for_customs_clearance"
        const val TEXTBOOK_FOR_CUSTOMS_CLEARANCE_MY = "textbook_for_customs_clearance_my"
        const val TEXTBOOK_FOR_CUSTOMS_MY = "textbook_for_customs_my"
        /**
         * SHEET and COURSE use the same text as TabKey.SHEET and TabKey.COURSE.
         */
        const val SHEET = "sheet"
        const val COURSE = "course"
        const val COLLECTION = "collection"
        const val MY = "my"
        const val OTHER = "other"
    }

    /**
     * TEXT_BOOK here is the numeric-looking string "1004", while CommentKey.TEXT_BOOK is
     * "text_book", so the two are not interchangeable.
     */
    object CommentType {
        //考试教材
        const val TEXT_BOOK = "1004"
    }

    /*答案解析查看评论类型*/
    object QuestionCommentType {
        const val COLL_COMMENT = "coll"
        const val NEW_COMMENT = "new"
        const val HOT_COMMENT = "hot"
    }

    /*题目相关*/
    const val QUESTION_ID = "question_id"
    /**
     * The SchoolType values below do not repeat their constant names; for example,
     * HOME_SCHOOL_SELECT is "question_type". Match on the constant rather than on text inferred
     * from its name.
     */
    const val FROM_SCHOOL_TYPE = "from_school_type"

    /*
   * 学校来源 ,
   * */
    object SchoolType {
        //题库筛选的学校
        const val HOME_SCHOOL_SELECT = "question_type"

        //完善用户信息
        const val PERFECT_USER_INFO = "user_school"

        //目标院校
        const val TARGET_SCHOOL = "target_school"
    }

    const val SCHOOL_ID = "school_id"
    const val SCHOOL_NAME = "school_name"
    const val SCHOOL_SEARCH_RECORDER = "school_search_recorder"
    const val SCHOOL_IS_SEARCH = "school_is_search"
    const val SHOW_STATISTICS_BTN = "show_statistics_btn"
    const val MECHANISM_NUM = "mechanism_num"
    const val POSTGRADUATE_NAME = "postgraduate_name"
    const val MAJOR_NAME = "major_name"
    const val MAJOR_ID = "major_id"
    const val COLLEGES_NAME = "colleges_name"
    /**
     * YEAR shares the text "year" with TabKey.YEAR, so the same string serves as both a key and a
     * tab value.
     */
    const val YEAR = "year"

    //答案解析
    const val IS_CHILD_QUESTION = "is_child_question"
    const val MECHANISM_CODE = "mechanism_code"
    const val EXAM_TIPS = "exam_tips"

    //练习-支持不同的入口
    const val SHEET_ID = "sheet_id"
    const val CHAPTER_ID = "chapter_id"
    const val SHEET_TYPE_ID = "sheet_type"

    const val GOODS_ID = "goods_id"
    const val COMMENT_CONTENT = "comment_content"


    //电子章节
    const val CHAPTER_LEVEL = "chapter_level"
    const val CHAPTER_PARENT_ID = "chapter_parent_id"
    const val YEAR_TITLE = "year_title"

    const val CIRCLE_ID = "circle_id"

    //笔记相关
    const val NOTE_ID = "note_id"
    const val NOTE_MODE = "note_mode"
    const val NOTE_TYPE = "note_type"
    const val NOTE_CONTENT = "note_content"
    const val CATEGORY_ID = "category_id"
    const val AUTHOR_ID = "author_id"

    //全局搜索
    const val IS_COLL = "is_coll"
    const val IS_HOME = "is_home"
    const val IS_MY = "is_my"
    const val TO_USER_ID = "to_user_id"
    const val POSITION = "position"
    const val HOSPITAL_NAME = "hospital_name"
    const val EMPLOYER_NAME = "employer_name"
    const val IS_OFFICIAL = "is_official"
    const val IS_SHOP = "is_shop"
    const val LOOK_USER_ID = "look_user_id"

    //模拟考试相关
    const val EXAM_SCORE = "exam_score"
    const val EXPORT_KEY = "export_key"
    /**
     * This key's text is camelCase, unlike the snake_case text of its neighbours, and it must be
     * matched exactly as written.
     */
    const val PROGRAMA_KEY = "programaKey"

    /*限时任务*/
    const val LIMIT_TIME_TIPS = "limit_time_tips"
    const val LIMIT_TIME = "limit_time"

    //年考相关
    const val SHOW_RIGHT_TITLE = "show_right_icon"
    const val IS_ALLOW_PAUSE = "is_allow_pause"
    const val YEAR_ALL_TIME = "year_all_time"
    const val CATE_ID = "cate_id"
    const val TAB_KEY = "tab_key"
    /**
     * TabKey's deprecation notes direct tab-type checks to TabType, whose values are numeric
     * strings such as "4" for a chapter tab instead of TabKey's words.
     */
    const val TAB_TYPE = "tab_type"
    const val EXAM_TYPE = "exam_type"
    const val WRONG_TYPE = "wrong_type"
    const val SHEET_CATEGORY = "sheet_category"
    const val TIKU_TITLE = "tiku_title"
    const val REGULATE_KEY = "regulate_key"
    const val SHOW_BOTTOM_LAYOUT = "show_bottom_layout"
    const val SHOW_YEAR_SELECT = "show_year_select"
    const val FROM_TYPE = "from_type_"

    /**
     * Fragment tab_key值定义
     * 来源：题库
     */
    object TabKey {
        /** 章节练习 */
        @Deprecated("不要使用此参数做tab类型判断，此参数仅用于给后台传递使用，如需判断tab类型，请使用TabType")
        const val CHAPTER = "chapter"

        /** 电子章节 */
        const val CIRCLE = "circle"

        /** 精品课程 */
        const val COURSE = "course"

        /** 体验题库 */
        const val EXPERIENCE = "experience"

        /** 每日一练 */
        @Deprecated("不要使用此参数做tab类型判断，此参数仅用于给后台传递使用，如需判断tab类型，请使用TabType")
        const val DAILY = "daily_question"

        /** 紊乱章节 */
        @Deprecated("不要使用此参数做tab类型判断，此参数仅用于给后台传递使用，如需判断tab类型，请使用TabType")
        const val DISORDER = "disorder_chapter"

        /** 随机组卷 */
        @Deprecated("不要使用此参数做tab类型判断，此参数仅用于给后台传递使用，如需判断tab类型，请使用TabType")
        const val RAND = "rand_question"

        /** 目标院校 紊乱考点 */
        @Deprecated("不要使用此参数做tab类型判断，此参数仅用于给后台传递使用，如需判断tab类型，请使用TabType")
        const val SCHOOL = "school_chapter"

        /** 选择题库 */
        @Deprecated("不要使用此参数做tab类型判断，此参数仅用于给后台传递使用，如需判断tab类型，请使用TabType")
        const val SHEET = "sheet"

        /** 考前押题 */
        @Deprecated("不要使用此参数做tab类型判断，此参数仅用于给后台传递使用，如需判断tab类型，请使用TabType")
        const val TEST = "test_center"

        /** 往年真题 */
        @Deprecated("不要使用此参数做tab类型判断，此参数仅用于给后台传递使用，如需判断tab类型，请使用TabType")
        const val YEAR = "year"
    }

    /**
     * Fragment tab 名字定义
     * 来源：路由服务
     */
    object TabType {
        /** 精品课程 */
        const val COURSE = "101"

        /** 选择题库 */
        const val SHEET = "100"

        /** 体验题库 */
        const val EXPERIENCE = "103"

        /** 章节练习 */
        const val CHAPTER = "4"

        /** 电子章节 */
        const val CIRCLE = "102"

        /** 每日一练 */
        const val DAILY = "3"

        /** 紊乱考点 */
        const val DISORDER = "6"

        /** 随机组卷 */
        const val RAND = "1"

        /** 目标院校 */
        const val SCHOOL = "7"

        /** 考前押题 */
        const val TEST = "2"

        /** 往年真题 */
        const val YEAR = "5"
    }

    /**
     * MECHANISM_CODE here has the same text as the top-level MECHANISM_CODE key, so
     * "mechanism_code" appears both as a key and as a value.
     */
    object FromType {
        const val WELCOME_PAGE = "welcome"
        const val ORDER_DETAIL = "order_detail"
        const val SHOP_DETAIL = "shop_detail"
        const val CONFIRM_ORDER = "confirm_order"
        const val MECHANISM_CODE = "mechanism_code"
    }

    /**
     * ExamType, WrongType and SheetCategory each have a DEFAULT of "default", so that string alone
     * does not show which group it came from.
     */
    object ExamType {
        const val DEFAULT = "default"
        const val EXAM = "exam"
    }

    object WrongType {
        const val DEFAULT = "default"
        const val WRONG = "wrong"
        const val NOTE = "note"
        const val COLLECT = "collect"
        const val REVIEW = "review"
    }

    object SheetCategory {
        const val DEFAULT = "default"
        const val EXAM_DEFAULT = "exam_default"
        const val EXAM_GUFEN = "exam_gufen"
    }

    /**
     * 根据起始时间| 题号 |按科目 归类
     * default :默认每日一练的按时间分组
     */
    object NoteType {
        /**
         * Mixes word values with the numeric strings "1" to "6". These are text and must be
         * compared as strings, and they are not declared in numeric order.
         */
        const val DEFAULT = "default"
        const val BY_TIME = "by_time"
        const val BY_QUESTION_DEFAULT = "1"
        const val BY_QUESTON_PRACTICE_DAILY = "5"
        const val BY_QUESTION_DEFAULT_COMMENT = "2"
        const val BY_QUESTION_POINT = "3"
        const val BY_QUESTION_POINT_COMMENT = "4"
        const val BY_QUESTION_PRACTICE_DAILY_COMMENT = "6"
    }

    /**
     * 笔记类型
     */
    object NoteMode {
        const val ADD = "add"
        const val UPDATE = "update"
    }

    /**
     * TYPE_NOTE and TYPE_WRONG have the same text as WrongType.NOTE and WrongType.WRONG.
     * TYPE_COLLECT is "coll", not WrongType.COLLECT's "collect".
     */
    object ExportKey {
        const val TYPE_NOTE = "note"
        const val TYPE_WRONG = "wrong"
        const val TYPE_COLLECT = "coll"
    }

    object ShopGoods {
        const val THUMB_URL = "thumb_url"
        const val NAME = "name"
        const val PRICE = "price"
    }

    /**
     * Unlike every other constant in this object, these are Int, so a reader has to fetch them as
     * integers.
     */
    object RegulateValue {
        const val NOW = 1
        const val MAJOR = 2
        const val SCHOOL = 3
    }

    /**
     * 评论的剪贴
     */
    object CommentKey {
        const val TEXT_BOOK = "text_book"
    }
}
