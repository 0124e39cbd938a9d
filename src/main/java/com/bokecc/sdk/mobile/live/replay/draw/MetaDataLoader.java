/*
 * Loads replay metadata in two steps: ReplayRuleRequest returns a rule pair whose items are
 * candidate URLs, and those URLs are then fetched on a ThreadPoolManager thread until one
 * responds. The rule and the parsed ReplayTimeline are kept in fields for the getters and are also
 * passed to Callback2. A failed rule request reports onFailure2, while no response or unparseable
 * content reports onNoData.
 */
package com.bokecc.sdk.mobile.live.replay.draw;

import com.bokecc.sdk.mobile.live.HttpFetcher;
import com.bokecc.sdk.mobile.live.request.replay.ReplayRuleRequest;
import com.bokecc.sdk.mobile.live.draw.model.ReplayTimeline;
import com.bokecc.sdk.mobile.live.draw.model.StringListPair;
import com.bokecc.sdk.mobile.live.draw.request.RequestCallback;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.util.ThreadPoolManager;

import java.util.List;

import org.json.JSONException;

public class MetaDataLoader {
    private static final String TAG = "k";

    private StringListPair metaDataRule;
    private ReplayTimeline metaData;

    public StringListPair getMetaDataRule() {
        return metaDataRule;
    }

    /**
     * onSuccess2 and onNoData are called on the ThreadPoolManager thread that did the fetch.
     */
    public static interface Callback2<T> {
        void onSuccess2(StringListPair metaDataRule, T replay);
        void onNoData();
        void onFailure2(int errorCode, String errorMsg);
    }

    public void requestMetaData(
            String checkCode,
            String encryptRecordInfo,
            final Callback2<ReplayTimeline> callback2) {
        ReplayRuleRequest request = new ReplayRuleRequest(checkCode, encryptRecordInfo, new RequestCallback<StringListPair>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                ELog.e(TAG, "requestMetaDataRule：" + errorMsg + "(" + errorCode + ")");
                callback2.onFailure2(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(StringListPair response) {
                // The rule is stored before the fetch, so getMetaDataRule and onSuccess2 see the
                // same pair.
                metaDataRule = response;
                //获取到url规则后拿到url直接请求
                fetchMetaData(metaDataRule.getItems(),callback2);
            }
        });
    }

    private void fetchMetaData(final List<String> urls, final Callback2<ReplayTimeline> callback2) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String result = null;
                // The loop stops at the first non-null response. For example, if the first URL
                // returns null and the second returns content, the third is never tried. An empty
                // list leaves result null and leads to onNoData.
                for (int index = 0; index < urls.size() && result == null; index++) {
                    // 依次尝试请求url，获取到内容即停止
                    result = HttpFetcher.get(urls.get(index), 5000);
                }
                if(result != null){
                    try {
                        // metaData is replaced only when parsing succeeds; a JSONException leaves
                        // the earlier value in place.
                        metaData = ReplayTimeline.fromJsonString(result);
                        callback2.onSuccess2(metaDataRule, metaData);
                    } catch (JSONException e) {
                        ELog.e(TAG, "requestMetaData:" + e.toString());
                        callback2.onNoData();
                    }
                }else{
                    callback2.onNoData();
                }
            }
        });
    }

    public ReplayTimeline getMetaData() {
        return metaData;
    }
}
