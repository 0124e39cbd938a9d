/*
 * Keeps the drawing state of a replay: the list of segment timings, the current and last segments
 * with their draw lists, snapshot draws, the playback timestamp, and the current document, page
 * and record. The playback code sets and reads this state through accessors.
 * allDrawsFinishedBefore and hasDrawAfter check the timing list against a playback point.
 * requestSnapDrawData fetches a page's snapshot draws over HTTP, sorts them by time and also
 * appends them to the snapshot list. reset, clearCurrentData and clearAll each clear a different
 * subset of the state.
 */
package com.bokecc.sdk.mobile.live.replay.draw;

import com.bokecc.sdk.mobile.live.HttpRequester;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawData;
import com.bokecc.sdk.mobile.live.util.HttpUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplayDrawManager {
    private static final String TAG = "com.bokecc.sdk.mobile.live.replay.a.b";

    /**
     * Lazily created by getDrawTimes. As a CopyOnWriteArrayList, a loop over it runs on a snapshot
     * taken when the loop starts.
     */
    private CopyOnWriteArrayList<DrawTimeBean> drawTimes = null;
    private DrawTimeBean currentDrawTime = null;
    private List<ReplayDrawData> drawData = null;

    private DrawTimeBean lastDrawTime = null;
    private List<ReplayDrawData> historyDraws = null;

    private long timestamp;
    /**
     * -1 together with the empty docId and recordId is the state that reset restores.
     */
    private int page = -1;
    private String docId = "";

    private String recordId = "";

    public void setCurrentDraw(DrawTimeBean currentDraw, List<ReplayDrawData> list) {
        this.currentDrawTime = currentDraw;
        this.drawData = list;
    }

    public void setLastDraw(DrawTimeBean lastDraw, List<ReplayDrawData> list) {
        this.lastDrawTime = lastDraw;
        this.historyDraws = list;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Clears the document position and snapshot draws only. Timings, the current and last segments
     * and the timestamp stay; clearAll handles those.
     */
    public void reset() {
        page = -1;
        docId = "";
        if (snapDraws != null) {
            snapDraws.clear();
        }
        recordId = "";
    }

    /**
     * Never returns null: an empty list is created and kept when none is set, and later calls
     * return that same list.
     */
    public List<ReplayDrawData> getDrawData() {
        if (drawData == null) {
            drawData = new ArrayList<>();
        }
        return drawData;
    }

    public String getDocId() {
        return docId;
    }

    public DrawTimeBean getCurrentDrawTime() {
        return currentDrawTime;
    }

    public int getPage() {
        return page;
    }

    public CopyOnWriteArrayList<DrawTimeBean> getDrawTimes() {
        if (drawTimes == null) {
            drawTimes = new CopyOnWriteArrayList<DrawTimeBean>();
        }
        return drawTimes;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public List<ReplayDrawData> getHistoryDraws() {
        if (historyDraws == null) {
            historyDraws = new ArrayList<>();
        }
        return historyDraws;
    }

    public DrawTimeBean getLastDrawTime() {
        return lastDrawTime;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    /**
     * 重置所有画笔绘制时间
     */
    public void resetDrawTimeStamps() {
        // getDrawTimes creates the list when needed, so the null check never fails. Setting dpTime
        // to 0 makes allDrawsFinishedBefore report unfinished for any segment with a positive
        // endTime below the destination.
        if (getDrawTimes() != null && getDrawTimes().size() > 0) {
            for (DrawTimeBean drawTimeBean : drawTimes) {
                drawTimeBean.setDpTime(0);
            }
        }
    }

    private List<ReplayDrawData> snapDraws;

    public List<ReplayDrawData> getSnapDraws() {
        if (snapDraws == null) {
            snapDraws = new ArrayList<>();
        }
        return snapDraws;
    }

    /**
     * Stores the given list itself, so later parseSnapshotData calls append to the caller's list.
     */
    public void setSnapDraws(LinkedList<ReplayDrawData> snapDraws) {
        this.snapDraws = snapDraws;
    }

    /**
     * clear the current and last draw data.
     */
    public void clearCurrentData() {
        // Each list is cleared before its reference is dropped, so anyone still holding it from
        // getDrawData or getHistoryDraws sees it empty.
        currentDrawTime = null;
        if (drawData != null) {
            drawData.clear();
            drawData = null;
        }
        lastDrawTime = null;
        if (historyDraws != null) {
            historyDraws.clear();
            historyDraws = null;
        }
    }

    /**
     * is all draw finished to timestamp by user
     *
     * @param dest timestamp
     * @return is all draw over to the point of timestamp
     */
    public boolean allDrawsFinishedBefore(long dest) {
        if (drawTimes != null && drawTimes.size() > 0) {
            for (DrawTimeBean timeBean : drawTimes) {
                // A segment blocks the result only if it ends before dest and dpTime has not
                // reached its endTime. With endTime 5000, dpTime 3000 and dest 8000 the method
                // returns false; with dpTime 5000 it would return true. An empty or null list
                // returns true.
                if (timeBean.getEndTime() < dest && timeBean.getDpTime() < timeBean.getEndTime()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * has some draw after the point of timestamp
     *
     * @param src timestamp
     * @return whether some draw ends at or after the timestamp
     */
    public boolean hasDrawAfter(long src) {
        if (drawTimes != null && drawTimes.size() > 0) {
            for (DrawTimeBean timeBean : drawTimes) {
                // Inclusive: a segment with endTime 6000 counts for src 6000. An empty or null
                // list returns false.
                if (timeBean.getEndTime() >= src) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns an empty list when success is false or when datas, meta or draw is missing. A
     * missing success key makes getBoolean throw JSONException to the caller.
     */
    private List<ReplayDrawData> parseSnapshotData(String data) throws JSONException {
        List<ReplayDrawData> allDraws = new ArrayList<>();
        JSONObject all = new JSONObject(data);
        if (!all.getBoolean("success")) {
            ELog.e(TAG, "parse replay snap data failed . success = false");
            return allDraws;
        }
        JSONObject snapshotInfo = all.has("datas") ? all.getJSONObject("datas") : null;
        if (snapshotInfo == null) {
            ELog.e(TAG, "pars snapshotInfo has failed: datas == null? " + (snapshotInfo == null));
            return allDraws;
        }
        JSONObject meta = snapshotInfo.has("meta") ? snapshotInfo.getJSONObject("meta") : null;
        if (meta == null) {
            ELog.e(TAG, "pars snapshotInfo has failed: meta == null? " + (meta == null));
            return allDraws;
        }
        JSONArray draws = meta.has("draw") ? meta.getJSONArray("draw") : null;
        if (draws == null) {
            ELog.e(TAG, "pars snapshotInfo has failed: draws == null? " + (draws == null));
            return allDraws;
        }

        for (int index = 0; index < draws.length(); index++) {
            JSONObject drawItem = draws.getJSONObject(index);
            allDraws.add(new ReplayDrawData(drawItem));
        }
        // Sorts ascending by time, so a draw at time 100 comes before one at 250.
        Collections.sort(allDraws, new Comparator<ReplayDrawData>() {
            @Override
            public int compare(ReplayDrawData o1, ReplayDrawData o2) {
                return o1.time - o2.time;
            }
        });
        // Appends to the shared snapshot list instead of replacing it, so repeated calls add up
        // until reset or clearAll clears it.
        getSnapDraws().addAll(allDraws);
        return allDraws;
    }

    /**
     * Also empties the timings, zeroes the timestamp and clears snapshot draws, but leaves page,
     * docId and recordId as they are; reset clears those.
     */
    public void clearAll() {
        clearCurrentData();

        if (drawTimes != null) {
            drawTimes.clear();
        }
        timestamp = 0L;
        if (snapDraws != null) {
            snapDraws.clear();
        }
    }

    @SuppressWarnings({"unused", "unchecked"})
    public List<ReplayDrawData> loadDrawDataFile(String filePath) {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        List<ReplayDrawData> list = null;

        try {
            fis = new FileInputStream(new File(filePath));
            ois = new ObjectInputStream(fis);
            list = (List<ReplayDrawData>) ois.readObject();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return list;
    }

    /**
     * Only userid is taken from param; the other query values come from the arguments. The request
     * blocks for up to 10000.
     */
    public List<ReplayDrawData> requestSnapDrawData(String docId, int currentPage, String recordId, Map<String, String> param) {
        List<ReplayDrawData> topicInfo = new CopyOnWriteArrayList<>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", param.get("userid"));
        params.put("docid", docId);
        params.put("currentpage", String.valueOf(currentPage));
        params.put("recordid", recordId);

        String urlString = DrawHandler.DRAW_SNAPSHOT_URL + "?";
        urlString += HttpUtil.createQueryString(params);
        ELog.i(TAG, "[-->start<--] request data:" + urlString);
        String topicListString = HttpRequester.retrieve(urlString, 10000);
        // If the request fails or parsing throws, the empty list created at the start is returned.
        // An empty result therefore does not tell a failure apart from a page with no draws.
        if (null == topicListString) {
            ELog.e(TAG, "[-->end<--] request snap draw data failed:" + urlString);
        } else {
            ELog.e(TAG, "[-->end<--] request snap draw finished:");
            try {
                topicInfo = parseSnapshotData(topicListString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return topicInfo;
    }
}
