/*
 * Requests one in-class practice by id with a GET and turns the reply into a PracticeInfo. The
 * constructor sends the request at once, with this object as its listener. Failures and successes
 * go to the callback unchanged. The body parser yields null when the server reports that no
 * practice exists.
 */
package com.bokecc.sdk.mobile.live.request.replay;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.draw.request.ApiRequest;
import com.bokecc.sdk.mobile.live.draw.request.RequestCallback;
import com.bokecc.sdk.mobile.live.pojo.PracticeInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取随堂练习信息
 */
public class PracticeInfoRequest extends ApiRequest implements RequestListener {
    private final String tag = PracticeInfoRequest.class.getSimpleName();

    /**
     * Constructing the object sends the request. The userId argument is sent under the sessionId
     * parameter name.
     */
    public PracticeInfoRequest(String practiceId , String userId, RequestCallback<PracticeInfo> callback) {
        super(callback);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("practiceId", practiceId);
        params.put("sessionId", userId);
        onGet("https://quiz.example/api/practice/info", params, this);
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
        // isExist must be present and numeric, or getInt throws. Only the value 1 counts as
        // existing, so 0 or 2 both fall through to the null return.
        boolean isExist = dataJson.getInt("isExist") == 1;
        if(isExist){
            JSONObject practiceJson = dataJson.getJSONObject("practice");
            return new PracticeInfo(practiceJson);
        }
        return null;
    }
}
