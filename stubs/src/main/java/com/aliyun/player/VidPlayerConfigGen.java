// Stand-in for Aliyun Player 5.x (not served): only the members this app calls.
package com.aliyun.player;

public class VidPlayerConfigGen {

    private int previewTime;

    /** Trial length in seconds; 0 plays the whole video. */
    public void setPreviewTime(int previewTime) {
        this.previewTime = previewTime;
    }

    public int getPreviewTime() {
        return previewTime;
    }
}
