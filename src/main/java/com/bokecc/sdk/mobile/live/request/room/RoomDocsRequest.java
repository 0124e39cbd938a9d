/*
 * Loads the list of documents in a room and returns it as a HashMap from document id to
 * RoomDocInfo. The user and room ids go out in a GET sent from the constructor. The parsed map
 * reaches the callback through onRequestSuccess without a cast.
 */
package com.bokecc.sdk.mobile.live.request.room;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.draw.request.ApiRequest;
import com.bokecc.sdk.mobile.live.draw.request.RequestCallback;
import com.bokecc.sdk.mobile.live.pojo.RoomDocInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取房间文档列表请求
 */
public class RoomDocsRequest extends ApiRequest implements RequestListener {
    private final String tag = RoomDocsRequest.class.getSimpleName();

    public RoomDocsRequest(String userId, String roomId , RequestCallback<HashMap<String, RoomDocInfo>> callback) {
        super(callback);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userid", userId);
        params.put("roomid", roomId);
        onGet("https://portal.example/api/room/docs", params, this);
    }

    @Override
    public void onRequestFailed(int failureCode, String message) {
        callback.onFailure(failureCode, message);
    }

    @Override
    public void onRequestSuccess(Object object) {
        callback.onSuccess(object);
    }

    @Override
    public boolean onHandleCode(int failureCode, String message, Object rawData) {
        return false;
    }


    @Override
    public void onRequestCancel() { }

    @Override
    public Object onParserBody(JSONObject dataJson) throws Exception {
        HashMap<String, RoomDocInfo> docInfoMap = new HashMap<>();
        // docs must be present, or getJSONArray throws. An empty array yields an empty map.
        JSONArray docsArray = dataJson.getJSONArray("docs");
        for (int i = 0; i < docsArray.length(); i++) {
            // Entries are keyed by getDocId, so when two entries share an id only the later one is
            // kept. Each entry is parsed twice, once to get the key and once for the stored value.
            docInfoMap.put(new RoomDocInfo(docsArray.getJSONObject(i)).getDocId(), new RoomDocInfo(docsArray.getJSONObject(i)));
        }
        return docInfoMap;
    }
}
