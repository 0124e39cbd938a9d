/*
 * Downloads a replay's chat log and its question-and-answer history in one GET and builds a
 * ReplayChatStore from them. The parser reads the meta object in three passes. Chat entries go
 * into an ordered set and questions into a map keyed by question id. Answers are then attached to
 * their matching questions, so questions must be parsed before answers. An error in any section is
 * rethrown as a DWLiveException carrying a code for that section.
 */
package com.bokecc.sdk.mobile.live.request.replay;

import android.text.TextUtils;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.draw.request.ApiRequest;
import com.bokecc.sdk.mobile.live.draw.request.RequestCallback;
import com.bokecc.sdk.mobile.live.draw.model.ReplayChatStore;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取回放聊天问答信息
 */
public class ReplayChatQaRequest extends ApiRequest implements RequestListener {

    private final String tag = ReplayChatQaRequest.class.getSimpleName();

    /**
     * recordid is added only when recordId is neither null nor empty. The other three ids are
     * always sent.
     */
    public ReplayChatQaRequest(String userId, String roomId, String liveId, String recordId, RequestCallback<ReplayChatStore> callback) {
        super(callback);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userid", userId);
        params.put("roomid", roomId);
        params.put("liveid", liveId);
        if(!TextUtils.isEmpty(recordId)) params.put("recordid", recordId);
        onGet("https://portal.example/api/view/replay/v2/chatqa/info", params, this);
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
        // meta is required, and getJSONObject throws if it is missing. The three arrays inside it
        // are optional and read with optJSONArray.
        JSONObject jsonObject = dataJson.getJSONObject("meta");
        ReplayChatStore replayChatStore = new ReplayChatStore();

        JSONArray chatArray = jsonObject.optJSONArray("chatLog");
        if (chatArray != null) {
            // The set is ordered by the comparator that a blank ReplayChatMsg provides. Because it
            // is a TreeSet, it also drops any message that the comparator ranks equal to one
            // already added.
            TreeSet<ReplayChatMsg> treeSet = new TreeSet<ReplayChatMsg>(new ReplayChatMsg());
            try {
                for (int i = 0; i < chatArray.length(); i++) {
                    treeSet.add(new ReplayChatMsg(chatArray.getJSONObject(i)));
                }
            } catch (Exception e) {
                // A failure on any single chat entry abandons the whole parse with
                // GET_CHAT_FAILED, and no partial chat list is kept.
                throw new DWLiveException(ErrorCode.GET_CHAT_FAILED, "获取聊天数据失败");
            }

            replayChatStore.setChatMsgs(treeSet);
        }

        JSONArray qaArray = jsonObject.optJSONArray("question");
        // The map is created even when there is no question array, so setQaMsgs always receives a
        // map, which may be empty.
        Map<String, ReplayQAMsg> qaMap = new HashMap<String, ReplayQAMsg>();
        if (qaArray != null) {
            try {
                int length = qaArray.length();
                for (int i = 0; i < length; i++) {
                    ReplayQAMsg replayQAMsg = new ReplayQAMsg();
                    replayQAMsg.setQuestionMsg(qaArray.getJSONObject(i));
                    // When a later question has the same id, it replaces the earlier one in the
                    // map.
                    qaMap.put(replayQAMsg
                            .getReplayQuestionMsg().getQuestionId(), replayQAMsg);
                }
            } catch (Exception e) {
                throw new DWLiveException(ErrorCode.GET_QUESTIONNAIRE_FAILED, "获取问答数据失败");
            }
        }

        JSONArray answerArray = jsonObject.optJSONArray("answer");
        if (answerArray != null) {
            try {
                int length = answerArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jInfo = answerArray.getJSONObject(i);
                    // Answers with isPrivate equal to 1 are skipped, and any other value, such as
                    // 0, is attached. A missing isPrivate makes getInt throw, which fails the
                    // whole Q&A parse.
                    if (jInfo.getInt("isPrivate") != 1) {
                        String queryId = answerArray.getJSONObject(i).getString("encryptId");
                        // encryptId is looked up among the question ids. An answer whose question
                        // was not parsed finds nothing and is dropped.
                        ReplayQAMsg replayQAMsg = qaMap.get(queryId);
                        if (qaMap.get(queryId) != null) {
                            if (replayQAMsg != null) {
                                replayQAMsg.setAnswerMsg(answerArray.getJSONObject(i));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Answer errors are reported with the same code as question errors.
                throw new DWLiveException(ErrorCode.GET_QUESTIONNAIRE_FAILED, "获取问答数据失败");
            }
        }
        replayChatStore.setQaMsgs(qaMap);
        return replayChatStore;
    }
}
