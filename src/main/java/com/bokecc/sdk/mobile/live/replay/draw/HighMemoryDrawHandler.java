/*
 * Fetches replay drawing data through ReplayDrawRangeRequest, either in one request covering the
 * whole video or as consecutive time segments, and shows cached data for the current page on
 * demand. start resets the state and clears and configures the shared DrawDataCache, and
 * requestDraw2 begins the chain. Each successful range moves nextStart past the last end and calls
 * requestNext until the duration is covered, and then the cache is told to finish. The cancelled
 * flag, set by stop, halts the chain at its next step. A failed range is retried, and in segmented
 * mode a range that keeps failing is skipped.
 */
package com.bokecc.sdk.mobile.live.replay.draw;

import com.bokecc.sdk.mobile.live.DWPlayScene;
import com.bokecc.sdk.mobile.live.doc.DocListener;
import com.bokecc.sdk.mobile.live.request.replay.ReplayDrawRangeRequest;
import com.bokecc.sdk.mobile.live.draw.request.RequestCallback;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.replay.loader.DrawDataCache;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageChange;

import java.util.Map;

import org.json.JSONArray;

public class HighMemoryDrawHandler implements DrawHandler {

    private static final String TAG = "ReplayDrawHandler";

    /**
     * 请求参数
     */
    private Map<String, String> params;

    /**
     * 播放时间范围：起点
     */
    private int nextStart = 0;

    /**
     * 播放时间范围：终点
     */
    private int end = 0;

    /**
     * 回放视频课时长
     */
    private int videoDuration = 0;
    /**
     * 单次绘图信息请求范围，和videoDuration配合，可分段请求绘图信息
     */
    private int interval;

    /**
     * 是否为一次性请求，分段数不大于1时为true
     */
    private boolean isRequestOnce = false;

    /**
     * Written by stop and checked in both requestNext and the success callback, so after a stop no
     * further range is sent and the cache is not finished.
     */
    private volatile boolean cancelled = false;

    /**
     * Consecutive failures of the current range; it returns to 0 on each success and when the
     * handler gives up on a range.
     */
    private int retryCount;

    @Override
    public void requestDraw2() {

        ELog.i(TAG, "requestDraw isRequestOnce");
        // params is set only by start, so calling requestDraw2 before start sends nothing.
        if (params == null) {
            ELog.e(TAG, "requestDraw():params is null, not request drawInfo");
            return;
        }

        ELog.i(TAG, "requestDraw isRequestOnce:" + isRequestOnce);

        if (isRequestOnce) {
            //全量一次请求
            requestRange(params, 0, videoDuration);
        } else {
            //分段请求
            requestNext();
        }
    }

    @Override
    public void setDrawSuggestInfo2(int videoDuration, int singleDrawMaxDuration) {
        this.videoDuration = videoDuration;
        // Example: videoDuration 600 with singleDrawMaxDuration 4 gives interval 150. A value of 0
        // leaves interval at 0, but it also makes isRequestOnce true, so the interval is never
        // used.
        interval = singleDrawMaxDuration != 0 ? videoDuration / singleDrawMaxDuration : 0;
        isRequestOnce = singleDrawMaxDuration <= 1;
        ELog.d(TAG, "setDrawSuggestInfo():videoDuration=" + videoDuration + " interval=" + interval + " isRequestOnce=" + isRequestOnce);
    }

    @Override
    public void start(Map<String, String> params) {
        this.params = params;
        retryCount = 0;
        nextStart = 0;
        cancelled = false;
        DrawDataCache.getInstance().clear();
        DrawDataCache.getInstance().setParams(params);
    }

    @Override
    public void showDocDraw(DocListener view, long playbackTime, ReplayPageChange page, String docHost) {

        if (view == null) {
            ELog.e(TAG, "showDocDraw docView is null");
            return;
        }
        if (page != null) {

            JSONArray array = DrawDataCache.getInstance()
                    .getDrawData(page.getEncryptDocId(), docHost, playbackTime,
                            page.getPageNum());
            // 数据不为空，展示
            if (array.length() > 0) {
                view.onCacheAndDraw(DWPlayScene.REPLAY, array.toString());
            }
        }
    }

    @Override
    public void stop() {
        // Zeroing the duration also makes any later requestNext see nextStart >= videoDuration.
        videoDuration = 0;
        cancelled = true;
    }

    private void requestNext() {

        // Example with duration 600 and interval 150: the segments are 0~150, 151~301, 302~452 and
        // 453~603, with the last clamped to 600; nextStart 601 then reaches the finish branch.
        if (nextStart < videoDuration) {
            end = nextStart + interval;
            if (end > videoDuration) {
                end = videoDuration;
            }
            ELog.i(TAG, "analyseRequest:" + nextStart + "~~" + end + " videoDuration：" + videoDuration);
            if (cancelled) {
                return;
            }
            requestRange(params, nextStart, end);
        } else {
            //超过回放视频时长
            if (cancelled) {
                return;
            }
            DrawDataCache.getInstance().finish();
        }
    }

    private void requestRange(Map<String, String> params, final int start, final int end) {
        ReplayDrawRangeRequest request = new ReplayDrawRangeRequest(params, start, end, new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isSuccess) {
                if (isSuccess) {
                    if (cancelled) {
                        return;
                    }
                    retryCount = 0;
                    if (isRequestOnce) {
                        nextStart = videoDuration;
                    } else {
                        // The next segment starts one past the previous end, so a boundary time is
                        // not requested twice.
                        nextStart = HighMemoryDrawHandler.this.end + 1;
                    }
                    //分段请求,请求下一个时间段
                    requestNext();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // retryCount < 3 allows three retries of the same range, with counts 1, 2 and 3,
                // before the handler gives up.
                if (retryCount < 3) {
                    retryCount++;
                    ELog.e(TAG, "request dp pageInfo failed, try again. reTryTime:" + retryCount);
                    requestRange(params, start, end);
                } else {
                    retryCount = 0;
                    ELog.e(TAG, "request replay main info data error");
                    // Once retries run out, a one-shot load just finishes the cache. A segmented
                    // load advances as though the range had succeeded, so that segment gets no
                    // data.
                    if (isRequestOnce) {
                        DrawDataCache.getInstance().finish();
                    } else {
                        //模拟成功回调，进入下次请求
                        onSuccess(true);
                    }
                }
            }
        });
    }
}
