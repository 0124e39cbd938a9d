/*
 * Gives subclasses two blocking HTTP GET helpers that share a 3000 timeout and report through
 * Callback2. Each helper calls HttpRequester.retrieve and treats a null response as failure,
 * passing the request URL to onFailure; any other response goes to onSuccess.
 */
package com.bokecc.sdk.mobile.live.replay.draw;

import com.bokecc.sdk.mobile.live.HttpRequester;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.util.HttpUtil;

import java.util.Map;

abstract class ReplayBaseHandler {
    private static final String TAG = "ReplayBaseHandler";

    private static final int TIMEOUT_MS = 3000;

    /**
     * Both callbacks run on the caller's thread, after the request has finished.
     */
    interface Callback2 {
        void onSuccess(String str);
        void onFailure(String extra);
    }

    /**
     * Builds the URL as urlString + "?" + the encoded params. On failure, onFailure gets only
     * urlString, without the query string.
     */
    void requestWithParams(String urlString, Map<String, String> params, Callback2 callback) {
        String url = urlString + "?" + HttpUtil.createQueryString(params);
        ELog.i(TAG, "[-->start<--] request data:" + url);
        String string = HttpRequester.retrieve(url, TIMEOUT_MS);
        ELog.i(TAG, "[-->end<--] request data: " + (string == null));
        if (string == null) {
            callback.onFailure(urlString);
        } else {
            callback.onSuccess(string);
        }
    }

    void requestUrl(String urlString, Callback2 callback) {
        ELog.i(TAG, "[-->start<--] request data:" + urlString);
        String string = HttpRequester.retrieve(urlString, TIMEOUT_MS);
        ELog.i(TAG, "[-->end<--] request data: " + (string == null));
        if (string == null) {
            callback.onFailure(urlString);
        } else {
            callback.onSuccess(string);
        }
    }
}
