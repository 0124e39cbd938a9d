/*
 * Logs a viewer into a replay room with a GET built from a ReplayLoginInfo and turns the response
 * body into ReplayRoomData. Fixed service, client and version values are sent along with the
 * viewer's ids, name and token. The outcome is forwarded unchanged to the callback.
 */
package com.bokecc.sdk.mobile.live.request.replay;

import android.text.TextUtils;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.draw.request.ApiRequest;
import com.bokecc.sdk.mobile.live.draw.request.RequestCallback;
import com.bokecc.sdk.mobile.live.draw.model.ReplayRoomData;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class ReplayLoginRequest extends ApiRequest implements RequestListener {
    private final String tag = ReplayLoginRequest.class.getSimpleName();

    public ReplayLoginRequest(ReplayLoginInfo loginInfo, RequestCallback<ReplayRoomData> callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", loginInfo.getUserId());
        params.put("roomid", loginInfo.getRoomId());
        params.put("liveid", loginInfo.getLiveId());
        // These six login fields are put in unconditionally, unlike groupid. If a getter returns
        // null, the map simply holds a null value for that key.
        params.put("recordid", loginInfo.getRecordId());
        params.put("viewername", loginInfo.getViewerName());
        params.put("viewertoken", loginInfo.getViewerToken());
        params.put("service", "3");
        params.put("client", "2");
        params.put("version", "3.14.1");
        // groupid is added only when it is non-empty, so a viewer without a group sends no such
        // parameter.
        if(!TextUtils.isEmpty(loginInfo.getGroupId())) params.put("groupid", loginInfo.getGroupId());
        onGet("https://portal.example/api/callback/login", params, this);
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
        // The whole data object goes to ReplayRoomData, which decides which fields it needs.
        return new ReplayRoomData(dataJson);
    }
}
