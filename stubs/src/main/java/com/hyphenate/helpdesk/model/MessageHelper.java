// Stand-in for the Easemob helpdesk (kefu) SDK 1.x with kefu-easeui (not served): only the members this app calls.
package com.hyphenate.helpdesk.model;

import com.hyphenate.chat.Message;

import org.json.JSONObject;

public class MessageHelper {

    public enum ExtMsgType {
        OrderMsg,
        TrackMsg,
        EvaluationMsg
    }

    /** The kind of card a message carries in its "msgtype" attribute, or null for a plain message. */
    public static ExtMsgType getMessageExtType(Message message) {
        JSONObject msgType = message.getJSONObjectAttribute("msgtype");
        if (msgType == null) {
            return null;
        }
        if (msgType.has("order")) {
            return ExtMsgType.OrderMsg;
        }
        if (msgType.has("track")) {
            return ExtMsgType.TrackMsg;
        }
        if (msgType.has("evaluation")) {
            return ExtMsgType.EvaluationMsg;
        }
        return null;
    }
}
