/*
 * Fetches a replay's broadcasts, page changes and page animations in one GET and packs them into
 * ReplayContentLists. Each section inside meta is optional. Page changes are used twice. They
 * appear as ReplayPageInfo entries in their own time-sorted list, and as drawing items merged with
 * the animations into a second list, also sorted by time. As a result, page changes and animations
 * interleave in time order.
 */
package com.bokecc.sdk.mobile.live.request.replay;

import android.text.TextUtils;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.draw.request.ApiRequest;
import com.bokecc.sdk.mobile.live.draw.request.RequestCallback;
import com.bokecc.sdk.mobile.live.draw.model.ReplayContentLists;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawInterface;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageAnimation;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageChange;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取回放广播、翻页和动画信息
 */
public class ReplayInfoRequest extends ApiRequest<ReplayContentLists> implements RequestListener {

    public ReplayInfoRequest(String userId, String roomId, String liveId, String recordId, RequestCallback<ReplayContentLists> callback) {
        super(callback);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userid", userId);
        params.put("roomid", roomId);
        params.put("liveid", liveId);
        // recordid is sent only when it is neither null nor empty.
        if (!TextUtils.isEmpty(recordId)) params.put("recordid", recordId);
        onGet("https://portal.example/api/view/replay/v2/info", params, this);
    }

    @Override
    public void onRequestFailed(int failureCode, String message) {
        callback.onFailure(failureCode, message);
    }


    @Override
    public void onRequestSuccess(Object data) {
        callback.onSuccess((ReplayContentLists) data);
    }

    @Override
    public ReplayContentLists onParserBody(JSONObject dataJson)
            throws Exception {
        // meta is required, and getJSONObject throws without it. The keys inside it are checked
        // with has before they are read.
        JSONObject jsonObject = dataJson.getJSONObject("meta");
        ReplayContentLists replayContentLists = new ReplayContentLists();

        if (jsonObject.has("broadcast")) {
            // Broadcasts keep their server order and are not sorted. setBroadcastMsgs is not
            // called at all when the key is absent.
            ArrayList<ReplayBroadCastMsg> replayBroadCast = new ArrayList<>();
            JSONArray jsonArray = jsonObject.getJSONArray("broadcast");
            for (int m = 0; m < jsonArray.length(); m++) {
                JSONObject jInfo = jsonArray.getJSONObject(m);
                replayBroadCast.add(new ReplayBroadCastMsg(jInfo));
            }
            replayContentLists.setBroadcastMsgs(replayBroadCast);
        }

        // This list collects both page changes and animations, so it is created before either
        // section is read. It is always set, even when empty.
        ArrayList<ReplayDrawInterface> replayDrawArrayList = new ArrayList<>();

        if (jsonObject.has("pageChange")) {
            ArrayList<ReplayPageInfo> replayPageInfos = new ArrayList<>();
            JSONArray pageChangeArray = jsonObject.getJSONArray("pageChange");
            for (int i = 0; i < pageChangeArray.length(); i++) {
                JSONObject jInfo = pageChangeArray.getJSONObject(i);
                replayPageInfos.add(new ReplayPageInfo(jInfo));
                // The same JSON entry feeds both lists, so each page change appears once in the
                // page list and once among the drawing items.
                replayDrawArrayList.add(new ReplayPageChange(jInfo, true));
            }

            //排序
            Collections.sort(replayPageInfos, new Comparator<ReplayPageInfo>() {
                @Override
                public int compare(ReplayPageInfo info, ReplayPageInfo t1) {
                    // Sorts ascending by time: times 30, 5 and 12 become 5, 12, 30.
                    // Collections.sort is stable, so entries with equal times keep their server
                    // order.
                    return Integer.valueOf(info.getTime()).compareTo(Integer.valueOf(t1.getTime()));
                }
            });
            replayContentLists.setPageInfos(replayPageInfos);
        }

        // Animations go only into the merged drawing list and have no list of their own.
        if (jsonObject.has("animation")) {
            JSONArray animationArray = jsonObject.getJSONArray("animation");
            for (int i = 0; i < animationArray.length(); i++) {
                JSONObject jInfo = animationArray.getJSONObject(i);
                replayDrawArrayList.add(new ReplayPageAnimation(jInfo));
            }
        }

        //排序
        Collections.sort(replayDrawArrayList, new Comparator<ReplayDrawInterface>() {
            @Override
            public int compare(ReplayDrawInterface rdi, ReplayDrawInterface t1) {
                // After this sort, a page change at time 10 and an animation at time 7 come out
                // with the animation first, whichever array each came from.
                return Integer.valueOf(rdi.getTime()).compareTo(Integer.valueOf(t1.getTime()));
            }
        });
        replayContentLists.setDrawItems(replayDrawArrayList);

        return replayContentLists;
    }

    @Override
    public boolean onHandleCode(int failureCode, String message, Object rawData) {
        return false;
    }


    @Override
    public void onRequestCancel() {
    }
}
