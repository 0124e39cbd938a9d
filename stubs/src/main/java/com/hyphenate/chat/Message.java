// Stand-in for the Easemob helpdesk (kefu) SDK 1.x with kefu-easeui (not served): only the members this app calls.
package com.hyphenate.chat;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Message {

    /**
     * This stub has only text messages; the SDK's Type also has image, voice, file and other
     * kinds.
     */
    public enum Type {
        TXT
    }

    public enum Direct {
        SEND,
        RECEIVE
    }

    private final Type type;
    private final Direct direct;
    private final String from;
    private final String to;
    private final EMTextMessageBody body;
    private final long msgTime = System.currentTimeMillis();
    private final Map<String, JSONObject> attributes = new HashMap<>();

    private Message(Type type, Direct direct, String from, String to, EMTextMessageBody body) {
        this.type = type;
        this.direct = direct;
        this.from = from;
        this.to = to;
        this.body = body;
    }

    public static Message createTxtSendMessage(String content, String to) {
        return new Message(Type.TXT, Direct.SEND, ChatClient.getInstance().currentUserName(), to, new EMTextMessageBody(content));
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public EMTextMessageBody body() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setAttribute(String name, JSONObject value) {
        attributes.put(name, value);
    }

    public JSONObject getJSONObjectAttribute(String name) {
        return attributes.get(name);
    }
}
