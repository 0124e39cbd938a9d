/*
 * Parses the replay room response into room, template, replay live info and viewer objects, with
 * record and session ids, a draw request time and one pusher URL. Everything is read in the
 * constructor. Optional sections leave their fields null, while ids read with optString become
 * empty strings when missing. The session id is read first because the pusher URL is built from
 * it, and the viewer comes before the marquee step that may attach a default marquee to it.
 */
package com.bokecc.sdk.mobile.live.draw.model;

import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.draw.util.PusherUrlBuilder;
import com.bokecc.sdk.mobile.live.pojo.Marquee;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLiveInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.Viewer;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplayRoomData {
    private RoomInfo roomInfo;
    private TemplateInfo templateInfo;
    private ReplayLiveInfo liveInfo;
    private Viewer viewer;
    private String encryptRecordId;
    private String encryptRecordVideoId;
    private String sessionId;
    private int drawRequestTime;
    private String pusherUrl;
    private String fileProcess;

    public ReplayRoomData(JSONObject json) throws JSONException {
        // optString yields an empty string, not null, when these keys are absent.
        encryptRecordId = json.optString("encryptRecordId");
        sessionId = json.optString("sessionId");
        JSONObject room = json.optJSONObject("room");
        if (room != null) {
            roomInfo = new RoomInfo(room);
        }

        JSONObject templateObj = json.optJSONObject("template");
        if (templateObj != null) {
            templateInfo = new TemplateInfo(templateObj);
        }

        JSONObject liveObj = json.optJSONObject("live");
        if (liveObj != null) {
            // Read from inside the live section, so this id stays null when that section is
            // absent.
            encryptRecordVideoId = liveObj.optString("encryptRecordvideoId");
            liveInfo = new ReplayLiveInfo(liveObj);
        }

        JSONObject viewerObj = json.optJSONObject("viewer");
        if (viewerObj != null) {
            viewer = new Viewer(viewerObj);
        }

        // The value 1 applies only when the key is absent; a key that is present but not numeric
        // gives optInt's fallback of 0.
        if (json.has("drawRequestTime")) {
            drawRequestTime = json.optInt("drawRequestTime");
        } else {
            drawRequestTime = 1;
        }

        JSONObject pusherNode = json.optJSONObject("pusherNode");
        if (pusherNode != null) {
            // The namespace comes from encryptRoomId and is empty when that key is missing.
            String nsp = json.optString("encryptRoomId");
            pusherUrl = PusherUrlBuilder.buildSessionPusherUrl(pusherNode,
                    sessionId, true, "primary",
                    nsp);
            // The backup label is tried only when the primary build gives null or an empty string,
            // so one URL at most is kept.
            if (TextUtils.isEmpty(pusherUrl)) {
                pusherUrl = PusherUrlBuilder.buildSessionPusherUrl(pusherNode,
                        sessionId, true, "backup",
                        nsp);
            }
        }

        if (json.has("fileProcess")) {
            fileProcess = json.optString("fileProcess");
        }

        // Skipped if "room" was absent, and also if the marquee is on but
        // "viewer" was absent.
        if (roomInfo != null && roomInfo.getOpenMarquee() == 1) {
            // A marquee already present on the viewer is left unchanged.
            if (viewer != null && viewer.getMarquee() == null) {
                String text = Marquee.getDefault(viewer.getName());
                viewer.setMarquee(new Marquee(text));
            }
        }

    }

    public int getDrawRequestTime() {
        return drawRequestTime;
    }

    public String getEncryptRecordId() {
        return encryptRecordId;
    }

    public String getFileProcess() {
        return fileProcess;
    }

    public ReplayLiveInfo getLiveInfo() {
        return liveInfo;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getPusherUrl() {
        return pusherUrl;
    }

    public TemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    public String getEncryptRecordVideoId() {
        return encryptRecordVideoId;
    }

    public Viewer getViewer() {
        return viewer;
    }
}
