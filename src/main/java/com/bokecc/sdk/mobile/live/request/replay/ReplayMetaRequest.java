/*
 * Downloads replay metadata from a URL the caller supplies and builds a ReplayTimeline from it. It
 * extends BaseRequest directly rather than ApiRequest. parserTask turns the raw response text into
 * a JSONObject and passes it to onParserBody. finishTask then sends a non-null result to
 * onRequestSuccess, and a null result to onRequestFailed with code -1. No query parameters or
 * headers are added from here.
 */
package com.bokecc.sdk.mobile.live.request.replay;

import com.bokecc.common.http.BaseRequest;
import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.draw.request.RequestCallback;
import com.bokecc.sdk.mobile.live.draw.model.ReplayTimeline;
import com.bokecc.sdk.mobile.live.logging.ELog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 视频回放Meta数据请求
 */
public class ReplayMetaRequest extends BaseRequest implements RequestListener {

    private static final String tag = "f";
    protected RequestCallback<ReplayTimeline> callback;

    public ReplayMetaRequest(String url, RequestCallback<ReplayTimeline> callback) {
        this.callback = callback;
        Map<String, Object> params = new HashMap<String, Object>();
        // The parameter map stays empty, so any query values must already be part of url.
        onGet(url, params, this);
    }

    @Override
    protected void finishTask(Object result) throws Exception {
        // If no listener is set, the result reaches no one, whether it is null or not.
        if(null!=requestListener) {
            if(null!=result){
                requestListener.onRequestSuccess(result);
            }else{
                requestListener.onRequestFailed(-1,"CCReplayMetaDataRequest failed");
            }
        }
    }

    @Override
    protected Map<String, Object> getRequestHeaders() {
        // A new empty map is returned on every call, so this class contributes no headers.
        Map<String, Object> defaultHeaders = new HashMap<String, Object>();
        return defaultHeaders;
    }

    @Override
    public void onRequestFailed(int failureCode, String message) {
        callback.onFailure(failureCode, message);
    }

    @Override
    public void onRequestSuccess(Object data) {
        // The cast relies on onParserBody returning what ReplayTimeline.fromJson builds.
        callback.onSuccess((ReplayTimeline) data);
    }

    @Override
    public boolean onHandleCode(int failureCode, String message, Object rawData) {
        return false;
    }

    @Override
    public void onRequestCancel() {}

    @Override
    protected Object parserTask(String response) throws Exception {
        // The full raw response is logged at debug level before parsing. A body that is not a JSON
        // object makes the JSONObject constructor throw.
        ELog.d(tag, response);
        JSONObject jsonObject = new JSONObject(response);
        return onParserBody(jsonObject);
    }

    @Override
    public Object onParserBody(JSONObject dataJson) throws Exception {
        return ReplayTimeline.fromJson(dataJson);
    }
}
