/*
 * Parses the replay timeline index: a path prefix, time ranges with file names for chat, Q&A,
 * broadcast, page and animation data, and an optional draw module configuration. fromJson builds
 * the object in one pass, and fromJsonString only adds string parsing in front of it. Each list
 * element goes through parseTimeRange. A section that fails part way is logged, then stored as
 * null if its value was not an array, or as the entries read before the failure otherwise. A
 * missing section leaves its field null.
 */
package com.bokecc.sdk.mobile.live.draw.model;

import com.bokecc.sdk.mobile.live.logging.ELog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplayTimeline {
    private static final String TAG = "c";

    private List<TimeRange> chatItems;
    private List<TimeRange> qaItems;
    private List<TimeRange> broadcastItems;
    private List<TimeRange> pageItems;
    private List<TimeRange> animationItems;
    private DrawConfig drawConfig;
    private String prefix;

    /**
     * A missing prefix or a non-object draw entry throws to the caller; failures inside the five
     * time-range sections are caught and logged instead.
     */
    public static ReplayTimeline fromJson(JSONObject json) throws JSONException {
        ReplayTimeline time = new ReplayTimeline();
        time.setPrefix(json.getString("prefix"));
        if (json.has("chat")) {
            List<TimeRange> chatTimes = null;
            // Example: chat = [{start:0,end:60,filename:"a"},{start:60}] keeps one range, because
            // the second element has no end and the exception stops the loop before it is added.
            try {
                JSONArray array = json.getJSONArray("chat");
                // The list is created only after getJSONArray succeeds, so a non-array value
                // leaves the section null rather than empty.
                chatTimes = new ArrayList<TimeRange>();
                for (int i = 0; i < array.length(); i++) {
                    chatTimes.add(parseTimeRange(array.getJSONObject(i)));
                }
            } catch (JSONException e) {
                ELog.e(TAG, "chats get failed:" + e.toString());
            }
            time.setChatItems(chatTimes);
        }

        if (json.has("qa")) {
            List<TimeRange> qaTimes = null;
            try {
                JSONArray array = json.getJSONArray("qa");
                qaTimes = new ArrayList<TimeRange>();
                for (int i = 0; i < array.length(); i++) {
                    qaTimes.add(parseTimeRange(array.getJSONObject(i)));
                }
            } catch (JSONException e) {
                ELog.e(TAG, "questions get failed:" + e.toString());
            }
            time.setQaItems(qaTimes);
        }

        if (json.has("broadcast")) {
            List<TimeRange> broadcastTimes = null;
            try {
                JSONArray array = json.getJSONArray("broadcast");
                broadcastTimes = new ArrayList<TimeRange>();
                for (int i = 0; i < array.length(); i++) {
                    broadcastTimes.add(parseTimeRange(array.getJSONObject(i)));
                }
            } catch (JSONException e) {
                ELog.e(TAG, "broadcasts get failed:" + e.toString());
            }
            time.setBroadcastItems(broadcastTimes);
        }

        if (json.has("page")) {
            List<TimeRange> pageTimes = null;
            try {
                JSONArray array = json.getJSONArray("page");
                pageTimes = new ArrayList<TimeRange>();
                for (int i = 0; i < array.length(); i++) {
                    pageTimes.add(parseTimeRange(array.getJSONObject(i)));
                }
            } catch (JSONException e) {
                ELog.e(TAG, "broadcasts get failed:" + e.toString());
            }
            time.setPageItems(pageTimes);
        }

        if (json.has("animation")) {
            List<TimeRange> aniTimes = null;
            try {
                JSONArray array = json.getJSONArray("animation");
                aniTimes = new ArrayList<TimeRange>();
                for (int i = 0; i < array.length(); i++) {
                    aniTimes.add(parseTimeRange(array.getJSONObject(i)));
                }
            } catch (JSONException e) {
                ELog.e(TAG, "animations get failed:" + e.toString());
            }
            time.setAnimationItems(aniTimes);
        }

        if (json.has("draw")) {
            JSONObject drawObj = json.getJSONObject("draw");
            DrawConfig config = new DrawConfig();
            // A missing module or global key leaves that field null inside a non-null config.
            if (drawObj.has("module"))
                config.moduleName = drawObj.getString("module");
            if (drawObj.has("global"))
                config.globalName = drawObj.getString("global");
            time.setDrawConfig(config);
        }
        return time;
    }

    /**
     * Also throws JSONException when the string is not a JSON object.
     */
    public static ReplayTimeline fromJsonString(String string) throws JSONException {
        return fromJson(new JSONObject(string));
    }

    public List<TimeRange> getChatItems() {
        return chatItems;
    }

    public void setPageItems(List<TimeRange> pageItems) {
        this.pageItems = pageItems;
    }

    public void setQaItems(List<TimeRange> qaItems) {
        this.qaItems = qaItems;
    }

    public String getPrefix() {
        return prefix;
    }

    public List<TimeRange> getQaItems() {
        return qaItems;
    }

    public void setChatItems(List<TimeRange> chatItems) {
        this.chatItems = chatItems;
    }

    public DrawConfig getDrawConfig() {
        return drawConfig;
    }

    public List<TimeRange> getPageItems() {
        return pageItems;
    }

    /**
     * All three keys are required; a missing key, or a start or end that cannot be converted to an
     * int, throws JSONException.
     */
    public static TimeRange parseTimeRange(JSONObject rangeObj) throws JSONException {
        TimeRange range = new TimeRange();
        range.startTime = rangeObj.getInt("start");
        range.endTime = rangeObj.getInt("end");
        range.fileName = rangeObj.getString("filename");
        return range;
    }

    public List<TimeRange> getBroadcastItems() {
        return broadcastItems;
    }

    public void setBroadcastItems(List<TimeRange> broadcastItems) {
        this.broadcastItems = broadcastItems;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public List<TimeRange> getAnimationItems() {
        return animationItems;
    }

    public void setAnimationItems(List<TimeRange> animationItems) {
        this.animationItems = animationItems;
    }

    public void setDrawConfig(DrawConfig drawConfig) {
        this.drawConfig = drawConfig;
    }

    /**
     * Bounds and file name are kept exactly as read; no check relates startTime to endTime.
     */
    public static class TimeRange {
        public int startTime;
        public int endTime;
        public String fileName;
    }

    /**
     * Each field stays null when the draw object lacks the matching key.
     */
    public static class DrawConfig {
        public String moduleName;
        public String globalName;
    }
}
