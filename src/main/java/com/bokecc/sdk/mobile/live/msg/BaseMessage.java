/*
 * Plain holder pairing an int type code with String content, set through constructors or setters.
 */
package com.bokecc.sdk.mobile.live.msg;

public class BaseMessage {
    private int type;
    private String content;

    /**
     * Leaves type at 0 and content null.
     */
    public BaseMessage() {
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    public BaseMessage(int type) {
        this.type = type;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public BaseMessage(int type, String content) {
        this.type = type;
        this.content = content;
    }

}
