/*
 * Loads replay chat, Q&A and broadcast messages and hands them to a DWLiveReplayListener. After
 * init supplies the timeline, candidate base URLs and record prefix, each request* method runs on
 * the shared thread pool. It walks the timeline's time ranges for its message kind, fetches one
 * file per range, parses it into ordered sets or a list, and then calls the matching listener
 * method once. requestChatAndQa is a separate path: it gets chat and Q&A together through
 * ReplayChatQaRequest, retries when the result is empty, and does not need init.
 */
package com.bokecc.sdk.mobile.live.replay.draw;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.HttpRequester;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.draw.request.RequestCallback;
import com.bokecc.sdk.mobile.live.draw.model.ReplayChatStore;
import com.bokecc.sdk.mobile.live.draw.model.ReplayTimeline;
import com.bokecc.sdk.mobile.live.draw.model.ReplayTimeline.TimeRange;
import com.bokecc.sdk.mobile.live.draw.model.StringListPair;
import com.bokecc.sdk.mobile.live.request.replay.ReplayChatQaRequest;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticQAMsg;
import com.bokecc.sdk.mobile.live.util.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONException;

/**
 * 回放 聊天应答消息分片处理
 */
public class ReplayChatQAHandler extends ReplayBaseHandler {

    private static final String TAG2 = "ReplayChatQAHandler";

    /**
     * Set by init. It supplies the per-kind time ranges, and its prefix becomes recordId, which
     * goes into every fetched file URL.
     */
    private ReplayTimeline dataSource;
    /**
     * Candidate base URLs, tried in list order for each time range until one of them returns data.
     */
    private List<String> urls;
    private String recordId;

    private DWLiveReplayListener listener;

    /**
     * The TreeSets are ordered by comparator instances of the message classes, so each set is
     * sorted by that comparator and drops entries it treats as equal.
     */
    private TreeSet<ReplayChatMsg> chatMessages;
    private Map<String, ReplayQAMsg> qaMessages;
    private TreeSet<ReplayStaticChatMsg> staticChatMsgs;
    private ArrayList<ReplayStaticBroadCastMsg> staticBroadcastMsgs; // 广播消息
    private TreeSet<ReplayStaticQAMsg> staticQaMsgs;
    // 回调给监听器的问答集合
    private TreeSet<ReplayQAMsg> qaSet;


    /**
     * Needs init first; otherwise dataSource or urls is null and the worker thread throws before
     * the listener is called.
     */
    public void requestQuestionAnswers() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Both sets are rebuilt on each call, so a second request replaces the earlier
                // results instead of adding to them.
                staticQaMsgs = new TreeSet<>(new ReplayStaticQAMsg());
                qaSet = new TreeSet<>(new ReplayQAMsg());

                List<TimeRange> qaItems = dataSource.getQaItems();
                for (int index = 0; index < qaItems.size(); index++) {
                    TimeRange timeRange = qaItems.get(index);

                    String retrieve = null;
                    String url;
                    // Stops at the first base URL that returns a response. With three URLs where
                    // only the second answers, the third is never tried.
                    for (int j = 0; j < urls.size() && retrieve == null; j++) {
                        url = urls.get(j);
                        retrieve = fetchFromServer(url, recordId, timeRange);
                    }

                    // One range that no URL serves ends the loop. The listener still gets whatever
                    // earlier ranges produced, possibly an empty set.
                    if (retrieve == null) {
                        ELog.e(TAG2, "requestQa retrieve is null");
                        break;
                    }
                    // The two parses sit in separate try blocks, so a JSON error in the static
                    // form does not keep the range's entries out of qaSet.
                    try {
                        List<ReplayStaticQAMsg> replayStaticQAMsgs = ReplayStaticQAMsg.toReplayQAMsg(retrieve);
                        staticQaMsgs.addAll(replayStaticQAMsgs);
                    } catch (JSONException e) {
                        ELog.e(TAG2, "requestQa error:" + e.toString());
                    }

                    try {
                        qaSet.addAll(ReplayQAMsg.toReplayQAMsgList(retrieve));
                    } catch (JSONException e) {
                        ELog.e(TAG2, "requestQa error:" + e.toString());
                    }
                }

                // 获取问答信息后，回调
                if (listener != null) {
                    // Only qaSet goes to the listener; staticQaMsgs is filled but kept only in
                    // this field.
                    listener.onQuestionAnswer(qaSet);
                }
            }
        });
    }

    public void requestBroadCastMessages() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Plain list, so broadcasts keep the order in which ranges and entries arrived and
                // are not deduplicated.
                staticBroadcastMsgs = new ArrayList<>();

                List<TimeRange> broadcastItems = dataSource.getBroadcastItems();
                for (int index = 0; index < broadcastItems.size(); index++) {
                    TimeRange timeRange = broadcastItems.get(index);

                    String retrieve = null;
                    String url;
                    for (int j = 0; j < urls.size() && retrieve == null; j++) {
                        url = urls.get(j);
                        retrieve = fetchFromServer(url, recordId, timeRange);
                    }

                    if (retrieve == null) {
                        ELog.e(TAG2, "requestBroadCast retrieve is null");
                        break;
                    }
                    try {
                        ArrayList<ReplayStaticBroadCastMsg> replayStaticBroadcastMsgs = ReplayStaticBroadCastMsg.toReplayBroadCastMsg(retrieve);
                        staticBroadcastMsgs.addAll(replayStaticBroadcastMsgs);
                    } catch (JSONException e) {
                        ELog.e(TAG2, "requestBroadCast error:" + e.toString());
                    }
                }
                // 获取公告信息后，回调

                if (listener != null) {
                    // The accumulated static messages are converted to the listener-facing type
                    // only when a listener exists.
                    ArrayList<ReplayBroadCastMsg> replayBroadCastMsgs = ReplayBroadCastMsg.toReplayBroadCastMsgList(staticBroadcastMsgs);
                    listener.onBroadCastMessage(replayBroadCastMsgs);
                }
            }
        });
    }

    public void requestChatMessages() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                chatMessages = new TreeSet<>(new ReplayChatMsg());
                staticChatMsgs = new TreeSet<>(new ReplayStaticChatMsg());

                List<TimeRange> chatItems = dataSource.getChatItems();
                for (int index = 0; index < chatItems.size(); index++) {
                    TimeRange timeRange = chatItems.get(index);

                    String retrieve = null;
                    String url;
                    for (int j = 0; j < urls.size() && retrieve == null; j++) {
                        url = urls.get(j);
                        retrieve = fetchFromServer(url, recordId, timeRange);
                    }

                    if (retrieve == null) {
                        ELog.e(TAG2, "requestChat retrieve is null");
                        break;
                    }
                    // Both sets are updated in one try block: if parsing the range throws, neither
                    // set gets entries from that range.
                    try {
                        List<ReplayStaticChatMsg> replayStaticChatMsgs = ReplayStaticChatMsg.toReplayChatMsgTreeSet(retrieve);
                        staticChatMsgs.addAll(replayStaticChatMsgs);
                        List<ReplayChatMsg> replayChatMsgs = ReplayChatMsg.toReplayChatMsgList(replayStaticChatMsgs);
                        chatMessages.addAll(replayChatMsgs);
                    } catch (JSONException e) {
                        ELog.e(TAG2, "requestChat error:" + e.toString());
                    }
                }

                // 聊天数据加载完成后，回调
                if (listener != null && staticChatMsgs != null) {
                    listener.onChatMessage(chatMessages);
                }
            }
        });
    }

    /**
     * Must run before any request* method. It stores the listener and takes the candidate base
     * URLs from pairs.getExtras() and the record prefix from the timeline.
     */
    public void init(DWLiveReplayListener handler, ReplayTimeline timeline, StringListPair pairs) {
        this.listener = handler;
        this.dataSource = timeline;
        this.urls = pairs.getExtras();
        this.recordId = timeline.getPrefix();
    }

    /**
     * The file URL is plain concatenation: base "B/", prefix "P" and file name "f1" give "B/Pf1".
     * It uses a 5000 timeout and returns null when the request fails.
     */
    private String fetchFromServer(String baseUrl, String recordId, TimeRange timeRange) {
        String url = baseUrl + "" + recordId + timeRange.fileName;
        return HttpRequester.retrieve(url, 5000);
    }

    /**
     * Shared by every requestChatAndQa call on this instance; it counts consecutive empty results.
     */
    private int retryCount = 0;
    /**
     * An empty (null) store triggers a new request while retryCount is below 3, so there are at
     * most four attempts. After the last one the counter is reset, and nothing is reported to the
     * listener.
     */
    public void requestChatAndQa(final String userId, final String roomId, final String liveId,
                                 final String recordId, final DWLiveReplayListener replayListener) {
        new ReplayChatQaRequest(userId, roomId, liveId,
                recordId, new RequestCallback<ReplayChatStore>() {
            @Override
            public void onSuccess(ReplayChatStore obj) {
                if (obj == null) {
                    ELog.e(TAG2, "");
                    if (retryCount < 3) {
                        ELog.e(TAG2, "request chat&qa data failed, try again");
                        retryCount++;
                        requestChatAndQa(userId, roomId, liveId, recordId, replayListener);
                    } else {
                        retryCount = 0;
                        ELog.e(TAG2, "request chat&qa data error");
                    }
                    return;
                }
                // Reset after a usable result, so a later call starts again with the full set of
                // retries.
                retryCount = 0;

                chatMessages = obj.getChatMsgs();
                if (replayListener != null) {
                    replayListener.onChatMessage(chatMessages);
                }

                // The Q&A map is keyed by string; its values are copied into a fresh sorted set
                // before being passed on.
                qaMessages = obj.getQaMsgs();
                qaSet = new TreeSet<>(new ReplayQAMsg());
                qaSet.addAll(qaMessages.values());
                if (replayListener != null) {
                    replayListener.onQuestionAnswer(qaSet);
                }

            }

            @Override
            public void onFailure(int code, String reason) {
                // A reported failure is not retried. It resets the counter and passes the code and
                // reason to the listener as a GET_CHAT_FAILED exception.
                retryCount = 0;
                if (replayListener != null) {
                    replayListener.onException(new DWLiveException(ErrorCode.GET_CHAT_FAILED, reason + "(" + code + ")"));
                }
            }
        });

    }
}
