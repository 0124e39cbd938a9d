/*
 * Holds one video marker: its time string, as in the example 0:02, and its text. Both are
 * read-only through getters.
 */
package com.lorlezo.aliyunplayer.bean;

import java.io.Serializable;

/**
 * 视频打点内容
 * <p>
 */

public class DotBean implements Serializable {

    /**
     * time : 0:02
     * content : 第1个点
     */

    private String time;
    private String content;

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
