// Stand-in for Aliyun Player 5.x (not served): only the members this app calls.
package com.aliyun.player.nativeclass;

public class MediaInfo {

    private int duration;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
