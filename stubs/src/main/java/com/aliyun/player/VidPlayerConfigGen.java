// Stand-in for Aliyun Player 5.x (not served): only the members this app calls.
package com.aliyun.player;

public class VidPlayerConfigGen {

    private int previewTime;

    /** Trial length in seconds, for the VOD service to apply to a video that may only be tried; 0: none. */
    public void setPreviewTime(int previewTime) {
        this.previewTime = previewTime;
    }

    public int getPreviewTime() {
        return previewTime;
    }

    /** the play config as the VOD service's PlayConfig parameter takes it */
    public String genConfig() {
        return previewTime > 0 ? "{\"PreviewTime\":\"" + previewTime + "\"}" : "{}";
    }
}
