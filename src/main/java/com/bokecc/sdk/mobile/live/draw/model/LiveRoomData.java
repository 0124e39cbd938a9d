/*
 * Parses the live room response into room, template, live, viewer and publish objects plus two
 * pusher URLs. All parsing happens in the constructor, and each optional section leaves its field
 * null when absent. The room is read before the pusher URLs because its encrypted id is the
 * fallback namespace. The viewer is read before the marquee step because that step may attach a
 * default marquee to it. After construction the object only exposes getters.
 */
package com.bokecc.sdk.mobile.live.draw.model;

import com.bokecc.sdk.mobile.live.draw.util.PusherUrlBuilder;
import com.bokecc.sdk.mobile.live.pojo.LiveInfo;
import com.bokecc.sdk.mobile.live.pojo.Marquee;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomData {
    private RoomInfo roomInfo;
    private TemplateInfo templateInfo;
    private LiveInfo liveInfo;
    private Viewer viewer;
    private String primaryPusherUrl;
    private String backupPusherUrl;
    private PublishInfo publishInfo;
    private String fileProcess;
    private String announcement;

    /**
     * Throws JSONException when "pusher" or "publishInfo" exists but is not an object, or when
     * "pusher" has no "nsp".
     */
    public LiveRoomData(JSONObject json) throws JSONException {
        JSONObject roomObj = json.optJSONObject("room");
        if (roomObj != null) {
            roomInfo = new RoomInfo(roomObj);
        }

        JSONObject templateObj = json.optJSONObject("template");
        if (templateObj != null) {
            templateInfo = new TemplateInfo(templateObj);
        }

        JSONObject liveObj = json.optJSONObject("live");
        if (liveObj != null) {
            liveInfo = new LiveInfo(liveObj);
        }

        JSONObject viewerObj = json.optJSONObject("viewer");
        if (viewerObj != null) {
            viewer = new Viewer(viewerObj);
        }

        JSONObject pusherNode = json.optJSONObject("pusherNode");
        if (pusherNode != null) {
            // The namespace defaults to the room's encrypted id, or to an empty string when no
            // room was parsed, and is replaced by pusher.nsp when a pusher object is present.
            String nsp = roomInfo != null ? roomInfo.getEncryptId() : "";
            if (json.has("pusher")) {
                JSONObject pusher = json.getJSONObject("pusher");
                if (pusher != null) {
                    nsp = pusher.getString("nsp");
                }
            }
            // Both URLs come from the same node, viewer and namespace and differ only in the
            // primary/backup label; viewer may still be null here if the response had no viewer
            // section.
            primaryPusherUrl = PusherUrlBuilder.buildPusherUrl(pusherNode,
                    viewer, true, "primary",
                    nsp);
            backupPusherUrl = PusherUrlBuilder.buildPusherUrl(pusherNode,
                    viewer, true, "backup",
                    nsp);
        }

        // These has() guards keep the fields null, rather than empty strings, when a key is
        // missing.
        if (json.has("fileProcess")) {
            fileProcess = json.optString("fileProcess");
        }
        if (json.has("publishInfo")) {
            publishInfo = new PublishInfo(json.getJSONObject("publishInfo"));
        }
        if (json.has("announcement")) {
            announcement = json.optString("announcement");
        }
        // The marquee default is applied only when both "room" and "viewer" were present.
        if (roomInfo != null && viewer != null && roomInfo.getOpenMarquee() == 1) {
            // A marquee already parsed from the viewer section is kept; only a missing one is
            // replaced by the default built from the viewer's name.
            if (viewer.getMarquee() == null) {
                String text = Marquee.getDefault(viewer.getName());
                viewer.setMarquee(new Marquee(text));
            }
        }
    }

    public String getAnnouncement() {
        return announcement;
    }

    public String getBackupPusherUrl() {
        return backupPusherUrl;
    }

    public String getFileProcess() {
        return fileProcess;
    }

    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    public PublishInfo getPublishInfo() {
        return publishInfo;
    }

    public String getPrimaryPusherUrl() {
        return primaryPusherUrl;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public TemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    public Viewer getViewer() {
        return viewer;
    }
}
