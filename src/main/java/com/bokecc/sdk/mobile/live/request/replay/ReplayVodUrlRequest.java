/*
 * Requests the on-demand playback address for a recording and wraps the response in a
 * ReplayUrlInfo. The constructor sends the GET with the account, video and record ids, fixed
 * terminal and mp4 values, a random number and the token. Results pass straight through to the
 * callback.
 */
package com.bokecc.sdk.mobile.live.request.replay;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.draw.request.ApiRequest;
import com.bokecc.sdk.mobile.live.draw.request.RequestCallback;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayUrlInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class ReplayVodUrlRequest extends ApiRequest implements RequestListener {
    private final String tag = ReplayVodUrlRequest.class.getSimpleName();

    public ReplayVodUrlRequest(String accountId, String videoId , String recordId , String tokenId,  RequestCallback<ReplayUrlInfo> callback) {
        super(callback);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("accountId", accountId);
        params.put("videoid", videoId);
        params.put("recordId", recordId);
        // A fresh random value from 0 to 9999 is added to each request, so two otherwise identical
        // queries carry different parameters.
        params.put("rnd", String.valueOf(new Random().nextInt(10000)));
        params.put("terminal", "4");
        params.put("mp4", "1");
        // tokenId is sent twice, once under token and once under X-HD-Token.
        params.put("token", tokenId);
        params.put("X-HD-Token", tokenId);
        onGet("https://portal.example/api/record/vod", params, this);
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
        // The whole data object goes to ReplayUrlInfo, which extracts the address fields itself.
        return new ReplayUrlInfo(dataJson);
    }
}
