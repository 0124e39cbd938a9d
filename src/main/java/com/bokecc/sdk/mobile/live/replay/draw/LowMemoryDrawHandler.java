/*
 * Loads replay drawing data range by range with blocking HTTP calls on one background thread, and
 * stores it in DrawFileCache, which also renders it. requestDraw2 queues the deletion of files in
 * the app's external downloads "draw" folder and then sends the first range; with a single worker
 * thread, that deletion runs before any range request. Each response is parsed and saved, and then
 * the next range is requested until the video duration is covered, when the cache is told to
 * finish. Failures are retried per key up to a limit; after that the range is skipped and the
 * chain goes on.
 */
package com.bokecc.sdk.mobile.live.replay.draw;

import android.os.Environment;
import android.util.Log;

import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.live.HttpFetcher;
import com.bokecc.sdk.mobile.live.doc.DocListener;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.replay.loader.DrawFileCache;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageChange;
import com.bokecc.sdk.mobile.live.util.HttpUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LowMemoryDrawHandler extends ReplayBaseHandler implements DrawHandler {

    private static final String TAG3 = "ReplayDrawHandler2";

    /**
     * Failure counts are keyed by the full query string when no response arrives, or by the
     * response body when the server reports success as false.
     */
    private final HashMap<String, Integer> failCounts = new HashMap<>();

    /**
     * 请求参数
     */
    private Map<String, String> params;

    /**
     * 播放时间范围：起点
     */
    private int start = 0;

    /**
     * 播放时间范围：终点
     */
    private int end = 0;

    /**
     * 回放视频课时长
     */
    private int videoDuration;
    /**
     * 单次绘图信息请求范围，和videoDuration配合，可分段请求绘图信息
     */
    private int interval;

    /**
     * 是否为一次性请求，分段数不大于1时为true
     */
    private boolean isRequestOnce;
    /**
     * One thread runs the folder cleanup, every HTTP fetch and all parsing, so after requestDraw2
     * sets the first range, start and end change only on that thread.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(1);


    @Override
    public void requestDraw2() {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Only the entries directly inside the draw folder are deleted; if listFiles
                // returns null or an empty array, nothing is done.
                File saveDir = new File(DWLiveEngine.getInstance().getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + "draw");
                if (saveDir.getAbsoluteFile().exists()) {
                    File[] files = saveDir.listFiles();
                    if (files != null && files.length > 0) {
                        for (int i = 0; i < files.length; i++) {
                            files[i].delete();
                        }
                    }
                }
            }
        });

        ELog.i(TAG3, "requestDraw isRequestOnce");
        if (params == null) {
            ELog.e(TAG3, "requestDraw():params is null, not request drawInfo");
            return;
        }
        ELog.i(TAG3, "[-->start<--] request draw data.");

        start = 0;
        // In one-shot mode the single range is 0~videoDuration; otherwise the first segment is
        // 0~interval, and later segments advance from there in parseDrawResponse or
        // onRequestFailed.
        if (isRequestOnce) {
            end = videoDuration;
        } else {
            end = start + interval;
        }
        requestRange(start, end);
    }

    @Override
    public void setDrawSuggestInfo2(int videoDuration, int singleDrawMaxDuration) {
        this.videoDuration = videoDuration;
        // interval is recomputed only when segmenting, so a singleDrawMaxDuration of 0 or 1 never
        // reaches the division, and one-shot mode keeps whatever interval was set before.
        isRequestOnce = singleDrawMaxDuration <= 1;
        if (!isRequestOnce) {
            interval = videoDuration / singleDrawMaxDuration;
        }
        ELog.e(TAG3, "setDrawSuggestInfo():videoDuration=" + videoDuration + " interval=" + interval + " isRequestOnce = " + isRequestOnce);
    }

    @Override
    public void start(Map<String, String> params) {
        this.params = params;
        // Clearing failCounts gives every key a fresh retry budget for the new session.
        failCounts.clear();
        DrawFileCache.getInstance().clear();
        DrawFileCache.getInstance().setParams(params);
    }

    @Override
    public void showDocDraw(DocListener view, long playbackTime, ReplayPageChange page, String docHost) {
        if (view == null) {
            ELog.e(TAG3, "showDocDraw docView is null");
            return;
        }
        if (page != null) {
            // Lookup and rendering are left entirely to DrawFileCache, which also receives the
            // page's own time.
            DrawFileCache.getInstance().showDocDraw(view, page.getEncryptDocId(), docHost, playbackTime, page.getPageNum(), page.getTime());
        }
    }

    @Override
    public void stop() {
        params.clear();
        if (executor != null) {
            executor.shutdown();
        }
        DrawFileCache.getInstance().clear();
    }

    private void onRequestFailed(final String url, final int start, final int end) {
        ELog.e(HighMemoryDrawHandler.class, "request draw failed, start = " + start + " end = " + end);
        Integer count = failCounts.get(url);
        // The count goes from null to 1, then to 2, 3 and 4, one step per retry; at 4 the test
        // fails, so a key gets four retries (five attempts) before its range is skipped.
        if (count == null || count <= 3) {
            //请求重试
            if (count == null) {
                count = 1;
            } else {
                count += 1;
            }
            failCounts.put(url, count);
            requestRange(start, end);
        } else {
            //请求次数限制
            DrawFileCache.getInstance().skipRange(start, end);
            //分段请求
            if (isRequestOnce) {
                DrawFileCache.getInstance().finish();
            } else {
                // This is the same advance as in parseDrawResponse: the next segment starts one
                // past the current end and is clamped to videoDuration.
                this.start = this.end + 1;
                if (this.start < videoDuration) {
                    this.end = this.start + interval;
                    if (this.end > videoDuration) {
                        this.end = videoDuration;
                    }
                    requestRange(this.start, this.end);
                } else {
                    //超过回放视频时长
                    DrawFileCache.getInstance().finish();
                }
            }
        }
    }

    private void requestRange(final int start, final int end) {
        if (params == null) {
            ELog.e(TAG3, "params is null, not request drawInfo");
            return;
        }
        ELog.e(HighMemoryDrawHandler.class, "request draw, start = " + start + " end = "+ end);
        executor.submit(new Runnable() {
            @Override
            public void run() {
                ELog.e(HighMemoryDrawHandler.class, "submit request draw, start = " + start + " end = "+ end);
                // params is copied, so the per-range starttime and endtime entries stay out of the
                // shared map.
                HashMap<String, String> parameters = new HashMap<>(params);
                parameters.put("starttime", String.valueOf(start));
                parameters.put("endtime", String.valueOf(end));
                String queryString = DRAW_RANGE_URL + "?" + HttpUtil.createQueryString(parameters);
                Log.e(TAG3, "queryString = " + queryString);
                // A blocking fetch with a timeout argument of 3000; a null result counts as a
                // failure and goes to the retry handling.
                String result = HttpFetcher.get(queryString, 3000);
                if (result == null) {
                    onRequestFailed(queryString, start, end);
                } else {
                    parseDrawResponse(result, start, end);
                }
            }
        });
    }

    private void parseDrawResponse(final String result, final int start, final int end) {

        try {
            JSONObject json = new JSONObject(result);
            // A response whose success is false is handled like a response that never arrived.
            if (!json.getBoolean("success")) {
                Log.e(TAG3, "onRequestSuccess result = " + result);
                onRequestFailed(result, start, end);
                return;
            }

            if (json.has("datas")) {
                JSONObject datas = json.getJSONObject("datas");
                if (datas != null) {
                    if (datas.has("meta")) {
                        JSONObject meta = datas.getJSONObject("meta");
                        if (meta != null) {
                            // getJSONArray throws JSONException rather than returning null when
                            // "draw" is missing, so that case ends in the catch block with neither
                            // a retry nor an advance.
                            JSONArray drawArray = meta.getJSONArray("draw");
                            if (drawArray == null) {
                                return;
                            }
                            //子线程
                            if (isRequestOnce) {
                                DrawFileCache.getInstance().saveDrawData(drawArray, start, end);
                                // Setting start to videoDuration marks the one-shot load as fully
                                // covered before the cache is finished.
                                this.start = videoDuration;
                                DrawFileCache.getInstance().finish();
                            } else {
                                DrawFileCache.getInstance().saveDrawData(drawArray, start, end);
                                this.start = this.end + 1;
                                // Example with videoDuration 600 and interval 150: 0~150 is
                                // followed by 151~301, 302~452 and 453~603 clamped to 600; start
                                // then becomes 601, which is past the end, so finish is called.
                                if (this.start < videoDuration) {
                                    this.end = this.start + interval;
                                    if (this.end > videoDuration) {
                                        this.end = videoDuration;
                                    }
                                    requestRange(this.start, this.end);
                                } else {
                                    //超过回放视频时长
                                    DrawFileCache.getInstance().finish();
                                }
                            }
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            ELog.e(HighMemoryDrawHandler.class, "parseDrawingInfo has JSONException");
        }

    }

}
