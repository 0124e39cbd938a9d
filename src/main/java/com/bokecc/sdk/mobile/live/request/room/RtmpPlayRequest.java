/*
 * Asks for live-stream playback details for a viewer in a room and builds an RtmpPlayInfo. The
 * constructor sends a GET and asks for low latency only when requested. onParserBody fills the up
 * id and, when a live object is present, attaches a PlayInfo initialised from it.
 */
package com.bokecc.sdk.mobile.live.request.room;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.draw.request.ApiRequest;
import com.bokecc.sdk.mobile.live.draw.request.RequestCallback;
import com.bokecc.sdk.mobile.live.data.http.model.RtmpPlayInfo;
import com.bokecc.sdk.mobile.live.pojo.PlayInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取直播拉流播放信息
 */
public class RtmpPlayRequest extends ApiRequest<RtmpPlayInfo> implements RequestListener {

    public RtmpPlayRequest(String userId, String roomId, boolean isLowLatency, RequestCallback<RtmpPlayInfo> callback) {
        super(callback);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userid", userId);
        params.put("roomid", roomId);
        // lowlatency is sent only when requested. When isLowLatency is false, no parameter is sent
        // at all rather than a value of 0.
        if (isLowLatency){
            params.put("lowlatency", "1");
        }
        onGet("https://stream.example/api/rtmp/play", params, this);
    }

    @Override
    public void onRequestFailed(int failureCode, String message) {
        callback.onFailure(failureCode, message);
    }

    @Override
    public void onRequestSuccess(Object object) {
        callback.onSuccess((RtmpPlayInfo)object);
    }

    @Override
    public boolean onHandleCode(int failureCode, String message, Object rawData) {
        return false;
    }


    @Override
    public void onRequestCancel() { }

    @Override
    public Object onParserBody(JSONObject dataJson) throws Exception {
        RtmpPlayInfo rtmpPlayInfo = new RtmpPlayInfo();
        // optString does not throw when upid is missing, unlike getString.
        rtmpPlayInfo.setUpId(dataJson.optString("upid"));
        JSONObject liveJson = dataJson.optJSONObject("live");
        // Without a live object the PlayInfo is left unset, and the result is still returned with
        // only the up id filled.
        if (liveJson != null) {
            PlayInfo playInfo = new PlayInfo();
            // init reads the live object into the freshly constructed PlayInfo, which is then
            // attached to the result.
            playInfo.init(liveJson);
            rtmpPlayInfo.setPlayInfo(playInfo);
        }
        return rtmpPlayInfo;
    }
}
