/*
 * Loads the drawing data for one time window of a replay and passes it to the shared
 * ReplayDrawManager singleton. The caller's parameters are copied and extended with the start and
 * end times before the constructor sends the GET. The parsed result is only a flag: true when a
 * meta object was present and its draw array was handed over, false otherwise.
 */
package com.bokecc.sdk.mobile.live.request.replay;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.draw.request.ApiRequest;
import com.bokecc.sdk.mobile.live.draw.request.RequestCallback;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.replay.draw.ReplayDrawManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReplayDrawRangeRequest extends ApiRequest<Boolean> implements RequestListener {
    private final String tag = ReplayDrawRangeRequest.class.getSimpleName();

    public ReplayDrawRangeRequest(Map<String, String> params, int start, int end, RequestCallback<Boolean> callback) {
        super(callback);
        // Copying into a new map leaves the caller's params untouched when the time keys are
        // added. For example, start 0 and end 60 become the strings "0" and "60".
        Map<String, Object> mapTemp = new HashMap<String, Object>(params);
        mapTemp.put("starttime", "" + start);
        mapTemp.put("endtime", "" + end);
        onGet("https://portal.example/api/view/replay/v2/draw/range", mapTemp, this);
    }

    @Override
    public void onRequestFailed(int failureCode, String message) {
        callback.onFailure(failureCode, message);
    }


    @Override
    public void onRequestSuccess(Object data) {
        callback.onSuccess((Boolean)data);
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
        JSONObject meta = dataJson.optJSONObject("meta");

        if(meta != null) {
            // Once meta exists, draw is mandatory: getJSONArray throws if it is absent, rather
            // than returning false.
            JSONArray draw = meta.getJSONArray("draw");
            ELog.i(tag, "parseDrawingInfo draw size = " + draw.length());
            // The draw array reaches callers only through the singleton. The request itself
            // reports just true.
            ReplayDrawManager.getInstance().addDrawData(draw);
            return true;
        }
        return false;

    }
}
