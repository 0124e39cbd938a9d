/*
 * Adds only the TYPE_TWO constant, and its no-argument constructor leaves type at 0, not TYPE_TWO.
 */
package com.bokecc.sdk.mobile.live.msg;

public class ExtendedMessage extends BaseMessage {
    public static final int TYPE_TWO = 2;

    public ExtendedMessage() {
    }

    public ExtendedMessage(int type) {
        super(type);
    }

    public ExtendedMessage(int type, String content) {
        super(type, content);
    }

}
