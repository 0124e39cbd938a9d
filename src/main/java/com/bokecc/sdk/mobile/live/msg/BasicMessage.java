/*
 * Adds only the TYPE_ONE constant, and its no-argument constructor leaves type at 0, not TYPE_ONE.
 */
package com.bokecc.sdk.mobile.live.msg;

public class BasicMessage extends BaseMessage {
    public static final int TYPE_ONE = 1;

    public BasicMessage() {
        super();
    }

    public BasicMessage(int type) {
        super(type);
    }

    public BasicMessage(int type, String content) {
        super(type, content);
    }

}
