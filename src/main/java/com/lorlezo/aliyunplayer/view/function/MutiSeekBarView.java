/*
 * Measures the bar in the same units for ad and video, ad first, so a video position is offset by
 * the ad's length.
 */
package com.lorlezo.aliyunplayer.view.function;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The player's seek bar over an ad and the video: its range is the ad's length and the video's,
 * with the ad where AdvPosition puts it.
 */
public class MutiSeekBarView extends AppCompatSeekBar {

    /** where the ad plays: before the video */
    public enum AdvPosition {
        ONLY_START
    }

    private long advDuration;

    public MutiSeekBarView(Context context) {
        super(context);
    }

    public MutiSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(long advDuration, long sourceDuration, AdvPosition position) {
        this.advDuration = advDuration;
        // Max is the sum: an ad of 15000 and a video of 600000 give a max of 615000.
        setMax((int) (advDuration + sourceDuration));
    }

    /** the bar's place for a position in the video (after the ad) */
    public void setVideoProgress(int videoPosition) {
        // With that ad, video position 30000 puts the bar at 45000.
        setProgress((int) (advDuration + videoPosition));
    }
}
