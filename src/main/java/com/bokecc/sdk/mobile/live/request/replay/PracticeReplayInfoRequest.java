/*
 * Fetches replay information for a practice, keyed by record id and session id, with a GET sent
 * from the constructor. The whole data object is handed to PracticeReplayInfo with no checks here.
 * Outcomes pass straight to the callback through this object's listener methods.
 */
package com.bokecc.sdk.mobile.live.request.replay;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.draw.request.ApiRequest;
import com.bokecc.sdk.mobile.live.draw.request.RequestCallback;
import com.bokecc.sdk.mobile.live.data.http.model.PracticeReplayInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取随堂练习回放信息
 */
public class PracticeReplayInfoRequest extends ApiRequest implements RequestListener {
    private final String tag = PracticeReplayInfoRequest.class.getSimpleName();

    /**
     * The request goes out during construction. The superclass stores the callback first, because
     * the listener overrides read it.
     */
    public PracticeReplayInfoRequest(String recordId , String sessionId, RequestCallback<PracticeReplayInfo> callback) {
        super(callback);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("recordId", recordId);
        params.put("sessionId", sessionId);
        onGet("https://quiz.example/api/v1/practice/replay/info", params, this);
    }

    @Override
    public void onRequestFailed(int failureCode, String message) {
        callback.onFailure(failureCode, message);
    }


    @Override
    public void onRequestSuccess(Object data) {
        callback.onSuccess(data);
    }

    @Override
    public boolean onHandleCode(int failureCode, String message, Object rawData) {
        return false;
    }


    @Override
    public void onRequestCancel() {
    }

    @Override
    public Object onParserBody(JSONObject dataJson) throws Exception {
        // Field-level parsing is left to the PracticeReplayInfo constructor, which receives the
        // full data object.
        return new PracticeReplayInfo(dataJson);
    }
}
