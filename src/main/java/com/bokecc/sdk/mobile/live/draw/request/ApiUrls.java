/*
 * Collects the SDK's service hosts and API paths as string constants. Most paths carry no host,
 * while the three questionnaire URLs are built with HOST_EVA already in front.
 */
package com.bokecc.sdk.mobile.live.draw.request;

/**
 * <p>Title: ApiUrls</p>
 * <p>Description:API URLs </p>
 */

public final class ApiUrls {
    /** view */
    public static final String HOST_VIEW = "https://view.live-sdk.example";
    /** Zeus */
    public static final String HOST_ZEUS = "https://zeus.live-sdk.example";
    /** eva */
    public static final String HOST_EVA = "https://eva.live-sdk.example";

    private static final String PREFIX_API = "/api";
    /**
     * Paths are composed from these prefixes during class initialisation, so changing PREFIX_API
     * moves every path built from it, though not the two punch paths.
     */
    private static final String ROOM_PREFIX = PREFIX_API + "/room";

    public static final String ROOM_LOGIN_PATH = ROOM_PREFIX + "/login";// 房间登录
    public static final String RTMP_PLAY_PATH = PREFIX_API + "/rtmp/play";// 拉推流地址
    /**
     * This path, the live play path and the lottery paths are not final, so other code can
     * reassign them at run time.
     */
    public static String LIVE_RECORD_PATH = PREFIX_API + "/live/record";
    public static String LIVE_PLAY_PATH = PREFIX_API + "/live/play";// 直播拉流地址
    public static final String VIEW_INFO_PATH = PREFIX_API + "/view/info";
    public static final String ROOM_DOCS_PATH = ROOM_PREFIX + "/docs";

    public static final String REPLAY_DRAW_RANGE_PATH = PREFIX_API + "/view/replay/v2/draw/range";// 回放白板
    public static final String REPLAY_CHATQA_INFO_PATH = PREFIX_API + "/view/replay/v2/chatqa/info";// 回放聊天、问答数据

    public static final String LIVE_TIME_PATH = PREFIX_API + "/live/time";
    public static final String PUNCH_VIEWER_PATH = "/servlet/punch/viewer";
    public static final String PUNCH_COMMIT_PATH = "/servlet/punch/commit";


    // 直播抽奖接口
    public static String LOTTERY_OWN_PATH = PREFIX_API + "/lottery/query/own";
    public static String LOTTERY_COLLECT_PATH = PREFIX_API + "/lottery/collect";
    public static String LOTTERY_STUDENT_STATUS_PATH = PREFIX_API + "/lottery/student/status";

    public static final String CALLBACK_LOGIN_PATH = PREFIX_API + "/callback/login";

    public static final String RECORD_VOD_PATH = PREFIX_API + "/record/vod";
    public static final String PRACTICE_REPLAY_INFO_PATH = PREFIX_API + "/v1/practice/replay/info";

    public static final String REPLAY_RULE_PATH = PREFIX_API + "/replay/rule";

    /**
     * Type codes kept as strings; TYPE_2 and TYPE_2_ALT hold the same value.
     */
    public static final String TYPE_1 = "1";
    public static final String TYPE_2 = "2";
    public static final String TYPE_2_ALT="2";
    public static final String TYPE_3 = "3";

    /**
     * Shares the replay v2 prefix with the draw range and chat/Q&A paths.
     */
    public static final String REPLAY_V2_INFO_PATH = PREFIX_API + "/view/replay/v2/info";

    // 问卷查询
    public static final String QUESTIONNAIRE_INFO_URL = HOST_EVA+"/api/questionnaire/info";
    // 问卷提交
    public static final String QUESTIONNAIRE_SUBMIT_URL = HOST_EVA+"/api/questionnaire/submit";
    // 问卷统计
    public static final String QUESTIONNAIRE_STATIS_URL = HOST_EVA+"/api/questionnaire/statis/info";
}
