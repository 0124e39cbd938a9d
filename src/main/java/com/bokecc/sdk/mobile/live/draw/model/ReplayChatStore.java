/*
 * Keeps replay chat messages in a TreeSet ordered by ReplayChatMsg's own comparator, and replay
 * Q&A messages in a map keyed by string.
 */
package com.bokecc.sdk.mobile.live.draw.model;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

public class ReplayChatStore {
    /**
     * A fresh ReplayChatMsg serves as the comparator, so two messages it ranks as equal are stored
     * only once.
     */
    private TreeSet<ReplayChatMsg> chatMsgs = new TreeSet<>(new ReplayChatMsg());
    private Map<String, ReplayQAMsg> qaMsgs = new HashMap<>();

    public TreeSet<ReplayChatMsg> getChatMsgs() {
        return chatMsgs;
    }

    public Map<String, ReplayQAMsg> getQaMsgs() {
        return qaMsgs;
    }

    public void setChatMsgs(TreeSet<ReplayChatMsg> chatMsgs) {
        this.chatMsgs = chatMsgs;
    }

    public void setQaMsgs(Map<String, ReplayQAMsg> qaMsgs) {
        this.qaMsgs = qaMsgs;
    }
}
