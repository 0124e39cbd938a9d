/*
 * Declares the contract for loading replay whiteboard drawing data and showing it on a document
 * view: callers give the duration hints, call start with the request parameters, trigger
 * requestDraw2, call showDocDraw repeatedly during playback, and call stop at the end.
 */
package com.bokecc.sdk.mobile.live.replay.draw;

import com.bokecc.sdk.mobile.live.doc.DocListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageChange;

import java.util.Map;

public interface DrawHandler {

    /**
     * Interface fields are implicitly public, static and final; LowMemoryDrawHandler appends a
     * query string to DRAW_RANGE_URL to build each range request.
     */
    public String DRAW_SNAPSHOT_URL = "https://replay.api.example/api/view/replay/v2/draw/snapshot";
    public String DRAW_RANGE_URL = "https://replay.api.example/api/view/replay/v2/draw/range";

    /***
     * 请求绘图信息
     */
    void requestDraw2();

    /**
     * 绘图信息建议，videoDuration：回放视频时长 singleDrawMaxDuration:分段数，不大于1时一次性请求绘图信息
     *
     * @param videoDuration       视频总时长
     */
    void setDrawSuggestInfo2(int videoDuration, int singleDrawMaxDuration);

    /**
     * 开始分析绘图
     * @param params 回放请求参数
     */
    void start(Map<String, String> params);

    /**
     * 展示绘图数据
     * @param playbackTime 回放时间
     * @param page 当前页
     */
    void showDocDraw(DocListener view, long playbackTime, ReplayPageChange page, String canvasDocHost);

    /**
     * 停止分析绘图
     */
    void stop();
}
