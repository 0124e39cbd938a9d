/*
 * Keeps its display state in fields (play state, screen mode, lock, which buttons may show,
 * position and length) and redraws every affected child from them in updateAll, which each setter
 * calls after changing a field. Taps go out only through the listeners given to the setters, each
 * checked for null, so an unset listener makes its button do nothing. The seek bar is a
 * MutiSeekBarView whose range can include an ad before the video; inSeek stops playback updates
 * from moving the thumb while the user drags it.
 */
package com.lorlezo.aliyunplayer.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.player.nativeclass.MediaInfo;
import com.lorlezo.aliyunplayer.R;
import com.lorlezo.aliyunplayer.theme.ITheme;
import com.lorlezo.aliyunplayer.util.AliyunScreenMode;
import com.lorlezo.aliyunplayer.view.function.MutiSeekBarView;
import com.lorlezo.aliyunplayer.view.interfaces.ViewAction;
import com.lorlezo.aliyunplayer.view.speed.SpeedView;
import com.lorlezo.aliyunplayer.widget.AliyunVodPlayerView;

import java.util.Locale;

/**
 * The player's controls over the video: a title bar (back, title, close the trial, snapshot, more)
 * and a control bar (play or pause, position, seek bar, length, speed, full screen), the screen
 * lock and the trial tip. Each button hands its tap to the listener set for it.
 */
public class ControlView extends RelativeLayout implements ViewAction, ITheme {

    /**
     * Only sets which label the play button shows: pause while Playing, play otherwise.
     */
    public enum PlayState {
        Playing, NotPlaying
    }

    public interface OnPlayStateClickListener {
        void onPlayStateClick();
    }

    /**
     * Fed by the seek bar: start and end carry the bar's progress when the drag begins and ends,
     * and every user move in between goes to onProgressChanged.
     */
    public interface OnSeekListener {
        void onSeekEnd(int position);

        void onSeekStart(int position);

        void onProgressChanged(int seekBarProgress);
    }

    public interface OnScreenLockClickListener {
        void onClick();
    }

    public interface OnScreenModeClickListener {
        void onClick();
    }

    public interface OnBackClickListener {
        void onClick();
    }

    public interface OnScreenShotClickListener {
        void onScreenShotClick();
    }

    public interface OnSpeedClickListener {
        void onSpeedClick();
    }

    public interface OnTrailerViewClickListener {
        void onOpenVipClick();
    }

    public interface OnCloseTrySeeClickListener {
        void onCloseTrySeeClick();
    }

    /**
     * Looked up once in the constructor from alivc_view_control.
     */
    private final View titleBar;
    private final View controlBar;
    private final TextView backView;
    private final TextView titleView;
    private final TextView closeTrySeeView;
    private final TextView moreView;
    private final TextView lockView;
    private final TextView trailerView;
    private final TextView playStateView;
    private final TextView positionView;
    private final MutiSeekBarView seekBar;
    private final TextView durationView;
    private final TextView speedView;
    private final TextView screenModeView;

    /**
     * These decide which parts may show; updateAll combines them with screenLocked and screenMode.
     */
    private boolean titleBarCanShow = true;
    private boolean controlBarCanShow = true;
    private boolean showSpeed = true;
    private boolean showCloseTrySee = false;
    private boolean showScreenMode = true;
    private boolean screenLocked = false;
    private boolean trailerShown = false;
    /**
     * True between the start and the end of a drag on the seek bar.
     */
    private boolean inSeek = false;
    /**
     * Both are in milliseconds, as formatTime reads them.
     */
    private int videoPosition = 0;
    private int duration = 0;
    private PlayState playState = PlayState.NotPlaying;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;

    private OnPlayStateClickListener onPlayStateClickListener;
    private OnSeekListener onSeekListener;
    private OnScreenLockClickListener onScreenLockClickListener;
    private OnScreenModeClickListener onScreenModeClickListener;
    private OnBackClickListener onBackClickListener;
    private OnScreenShotClickListener onScreenShotClickListener;
    private OnSpeedClickListener onSpeedClickListener;
    private OnTrailerViewClickListener onTrailerViewClickListener;
    private OnCloseTrySeeClickListener onCloseTrySeeClickListener;

    public ControlView(Context context) {
        this(context, null);
    }

    public ControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout has to be inflated into this view before any findViewById below, or every
        // lookup returns null.
        LayoutInflater.from(context).inflate(R.layout.alivc_view_control, this, true);
        titleBar = findViewById(R.id.alivc_title_bar);
        controlBar = findViewById(R.id.alivc_control_bar);
        backView = findViewById(R.id.alivc_title_back);
        titleView = findViewById(R.id.alivc_title_title);
        closeTrySeeView = findViewById(R.id.alivc_close_try_see);
        moreView = findViewById(R.id.alivc_title_more);
        lockView = findViewById(R.id.alivc_screen_lock);
        trailerView = findViewById(R.id.alivc_trailer);
        playStateView = findViewById(R.id.alivc_player_state);
        positionView = findViewById(R.id.alivc_info_position);
        seekBar = findViewById(R.id.alivc_info_seekbar);
        durationView = findViewById(R.id.alivc_info_duration);
        speedView = findViewById(R.id.alivc_speed);
        screenModeView = findViewById(R.id.alivc_screen_mode);
        // Each button only forwards the tap and none changes a field here, so the view's state
        // moves only through the setters.
        backView.setOnClickListener(v -> {
            if (onBackClickListener != null) onBackClickListener.onClick();
        });
        closeTrySeeView.setOnClickListener(v -> {
            if (onCloseTrySeeClickListener != null) onCloseTrySeeClickListener.onCloseTrySeeClick();
        });
        findViewById(R.id.alivc_title_snapshot).setOnClickListener(v -> {
            if (onScreenShotClickListener != null) onScreenShotClickListener.onScreenShotClick();
        });
        lockView.setOnClickListener(v -> {
            if (onScreenLockClickListener != null) onScreenLockClickListener.onClick();
        });
        trailerView.setOnClickListener(v -> {
            if (onTrailerViewClickListener != null) onTrailerViewClickListener.onOpenVipClick();
        });
        playStateView.setOnClickListener(v -> {
            if (onPlayStateClickListener != null) onPlayStateClickListener.onPlayStateClick();
        });
        speedView.setOnClickListener(v -> {
            if (onSpeedClickListener != null) onSpeedClickListener.onSpeedClick();
        });
        screenModeView.setOnClickListener(v -> {
            if (onScreenModeClickListener != null) onScreenModeClickListener.onClick();
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only drags move the time text; setProgress calls from playback arrive with
                // fromUser false and are skipped here.
                if (fromUser) {
                    positionView.setText(formatTime(progress));
                    // progress counts from the bar's start, so with an ad before the video it
                    // includes the ad's length.
                    if (onSeekListener != null) onSeekListener.onProgressChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                inSeek = true;
                if (onSeekListener != null) onSeekListener.onSeekStart(bar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                inSeek = false;
                if (onSeekListener != null) onSeekListener.onSeekEnd(bar.getProgress());
            }
        });
        // Brings the children in line with the field defaults: no lock button in Small mode, the
        // play label and 00:00 times.
        updateAll();
    }

    /**
     * Negative values clamp to 0, and minutes are not wrapped into hours: 125000 gives "02:05" and
     * 3600000 gives "60:00".
     */
    private static String formatTime(long ms) {
        long seconds = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private void updateAll() {
        // INVISIBLE rather than GONE keeps the bars' space in the layout while they are locked or
        // hidden.
        titleBar.setVisibility(titleBarCanShow && !screenLocked ? VISIBLE : INVISIBLE);
        controlBar.setVisibility(controlBarCanShow && !screenLocked ? VISIBLE : INVISIBLE);
        // The lock button is shown by screen mode alone, in full screen only, whatever the lock
        // state.
        lockView.setVisibility(screenMode == AliyunScreenMode.Full ? VISIBLE : GONE);
        lockView.setText(screenLocked ? R.string.alivc_unlock : R.string.alivc_lock);
        speedView.setVisibility(showSpeed ? VISIBLE : GONE);
        closeTrySeeView.setVisibility(showCloseTrySee ? VISIBLE : GONE);
        screenModeView.setVisibility(showScreenMode ? VISIBLE : GONE);
        // The label offers the other mode: small screen while Full, full screen while Small.
        screenModeView.setText(screenMode == AliyunScreenMode.Full ? R.string.alivc_small_screen : R.string.alivc_full_screen);
        playStateView.setText(playState == PlayState.Playing ? R.string.alivc_pause : R.string.alivc_play);
        trailerView.setVisibility(trailerShown ? VISIBLE : GONE);
        positionView.setText(formatTime(videoPosition));
        durationView.setText(formatTime(duration));
    }

    public void setOnPlayStateClickListener(OnPlayStateClickListener l) {
        onPlayStateClickListener = l;
    }

    public void setOnSeekListener(OnSeekListener l) {
        onSeekListener = l;
    }

    public void setOnScreenLockClickListener(OnScreenLockClickListener l) {
        onScreenLockClickListener = l;
    }

    public void setOnScreenModeClickListener(OnScreenModeClickListener l) {
        onScreenModeClickListener = l;
    }

    public void setOnBackClickListener(OnBackClickListener l) {
        onBackClickListener = l;
    }

    public void setOnScreenShotClickListener(OnScreenShotClickListener l) {
        onScreenShotClickListener = l;
    }

    public void setOnSpeedClickListener(OnSpeedClickListener l) {
        onSpeedClickListener = l;
    }

    public void setOnTrailerViewClickListener(OnTrailerViewClickListener l) {
        onTrailerViewClickListener = l;
    }

    public void setOnCloseTrySeeClickListener(OnCloseTrySeeClickListener l) {
        onCloseTrySeeClickListener = l;
    }

    /**
     * Even when allowed, the bar stays hidden while the screen is locked.
     */
    public void setTitleBarCanShow(boolean canShow) {
        titleBarCanShow = canShow;
        updateAll();
    }

    public void setControlBarCanShow(boolean canShow) {
        controlBarCanShow = canShow;
        updateAll();
    }

    /**
     * Applied directly; updateAll never touches the title, back or more buttons.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void showBackButton() {
        backView.setVisibility(VISIBLE);
    }

    public void hideBackButton() {
        backView.setVisibility(GONE);
    }

    public void hideMoreButton() {
        moreView.setVisibility(GONE);
    }

    /**
     * There is no call to show it again on this view.
     */
    public void hideScreenModeBtn() {
        showScreenMode = false;
        updateAll();
    }

    public void setShowSpeed(boolean show) {
        showSpeed = show;
        updateAll();
    }

    /** the "close the trial" button shows while a trial plays */
    public void setShowCloseTrySee(boolean show) {
        showCloseTrySee = show;
        updateAll();
    }

    public void setPlayState(PlayState state) {
        playState = state;
        updateAll();
    }

    public void setScreenModeStatus(AliyunScreenMode mode) {
        screenMode = mode;
        updateAll();
    }

    public void setScreenLockStatus(boolean locked) {
        screenLocked = locked;
        updateAll();
    }

    /**
     * Normal shows a word from resources; any other speed shows its label with "x", such as
     * "1.5x".
     */
    public void setSpeedText(SpeedView.SpeedValue value) {
        speedView.setText(value == SpeedView.SpeedValue.Normal ? getContext().getString(R.string.alivc_speed_normal) : value.label + "x");
    }

    /**
     * Resets the ad part of the bar to zero length, so setMutiSeekBarInfo has to come after this
     * call to add an ad.
     */
    public void setMediaInfo(MediaInfo mediaInfo, String quality) {
        duration = mediaInfo == null ? 0 : mediaInfo.getDuration();
        // A null mediaInfo gives a length of 0 and a bar with a max of 0.
        seekBar.setTime(0, duration, MutiSeekBarView.AdvPosition.ONLY_START);
        updateAll();
    }

    /**
     * Sets the bar's range only; the length text keeps the value from setMediaInfo.
     */
    public void setMutiSeekBarInfo(long advDuration, long sourceDuration, MutiSeekBarView.AdvPosition position) {
        seekBar.setTime(advDuration, sourceDuration, position);
    }

    /** the one seek bar here covers the ad and the video alike */
    public void hideNativeSeekBar() {
        seekBar.setVisibility(VISIBLE);
    }

    /**
     * position is in the video, not the bar, and the bar adds the ad's length itself. The time
     * text changes even during a drag; only the thumb waits.
     */
    public void setVideoPosition(int position) {
        videoPosition = position;
        if (!inSeek) seekBar.setVideoProgress(position);
        positionView.setText(formatTime(position));
    }

    public int getVideoPosition() {
        return videoPosition;
    }

    /**
     * Moves by the video position only, through setVideoPosition.
     */
    public void setAdvVideoPosition(int advPosition, int sourcePosition) {
        setVideoPosition(sourcePosition);
    }

    /**
     * Set on the bar as it is, with no ad offset added.
     */
    public void setVideoBufferPosition(int position) {
        seekBar.setSecondaryProgress(position);
    }

    /** the trial tip: "试看中", with how far the trial reaches when the values are given */
    public void showTrailerView() {
        trailerShown = true;
        trailerView.setText(R.string.alivc_trailer_playing);
        updateAll();
    }

    /**
     * The given duration, not the field, sets the limit: 0.2 and 600000 give 120000 ms, shown
     * through alivc_trailer_until as "02:00".
     */
    public void showTrailerView(double freeDuration, long currentPosition, int duration) {
        // Called first so the tip becomes visible; the text set next replaces the plain trial text
        // it sets.
        showTrailerView();
        long freeMs = (long) (freeDuration * duration);
        trailerView.setText(getContext().getString(R.string.alivc_trailer_until, formatTime(freeMs)));
    }

    public void hideTrailerView() {
        trailerShown = false;
        updateAll();
    }

    /**
     * The play, back and lock buttons stay enabled.
     */
    public void setOtherEnable(boolean enable) {
        seekBar.setEnabled(enable);
        speedView.setEnabled(enable);
        screenModeView.setEnabled(enable);
    }

    @Override
    public void show() {
        // Redraws all children from the fields as the view shows.
        setVisibility(VISIBLE);
        updateAll();
    }

    @Override
    public void hide(HideType hideType) {
        // The whole view goes INVISIBLE whatever the hide type; the fields and children keep their
        // state for the next show.
        setVisibility(INVISIBLE);
    }

    @Override
    public void reset() {
        // Clears position, length and play state; listeners, lock, screen mode, title and the seek
        // bar's ad length stay.
        videoPosition = 0;
        duration = 0;
        playState = PlayState.NotPlaying;
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        updateAll();
    }

    @Override
    public void setTheme(AliyunVodPlayerView.Theme theme) {
        // theme.color is taken as a colour resource id, and only the play button's text is
        // recoloured.
        playStateView.setTextColor(getResources().getColor(theme.color));
    }
}
