/*
 * Wraps one AliPlayer, created in the constructor with autoplay, and stacks its surface and the
 * overlay views over one another. The player's callbacks keep playerState, currentPosition and the
 * trial flags up to date, and the controls, gestures and tips act on the player through start,
 * pause, seekTo and rePlay. setVidSts or setLocalSource stores the source and prepares the ad
 * first when one is configured; the completion callback then prepares the stored source. At the
 * end of a stream it either shows the end of the trial or passes the completion to the page.
 * Listeners should be set before a source is given, onStop and onResume pair up around the page's
 * lifecycle, and onDestroy releases the player for good.
 */
package com.lorlezo.aliyunplayer.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;
import com.bumptech.glide.Glide;
import com.lorlezo.aliyunplayer.R;
import com.lorlezo.aliyunplayer.constants.PlayParameter;
import com.lorlezo.aliyunplayer.listener.OnCompletedListener;
import com.lorlezo.aliyunplayer.listener.OnSnapShotListener;
import com.lorlezo.aliyunplayer.util.AliyunScreenMode;
import com.lorlezo.aliyunplayer.util.OrientationWatchDog;
import com.lorlezo.aliyunplayer.view.control.ControlView;
import com.lorlezo.aliyunplayer.view.gesture.GestureView;
import com.lorlezo.aliyunplayer.view.interfaces.ViewAction;
import com.lorlezo.aliyunplayer.view.speed.SpeedView;
import com.lorlezo.aliyunplayer.view.tipsview.PlayCompletedView;
import com.lorlezo.aliyunplayer.view.tipsview.TipsView;
import com.lorlezo.aliyunplayer.view.tipsview.TrailersView;

/**
 * The course player: the video on a surface, with the controls (ControlView), gestures, speed
 * choice, tips, the end of a trial and the end of the video over it. It plays a VidSts (a course
 * video, which the VOD service gives as a trial of its play config's previewTime seconds when the
 * account may only try it: that stream ends where the trial does) or a UrlSource (a
 * downloaded video through M3u8Server, or a banner's mp4), after the video ad that PlayParameter
 * names, if any. It tells its listeners what the player does; the page decides when to start.
 */
public class AliyunVodPlayerView extends RelativeLayout {

    /** the colour of the player's controls */
    public enum Theme {
        /**
         * Holds a colour resource id; the constructor hands Blue to ControlView.setTheme.
         */
        Blue(R.color.alivc_blue);

        public final int color;

        Theme(int color) {
            this.color = color;
        }
    }

    public interface OnScreenBrightnessListener {
        void onScreenBrightness(int brightness);
    }

    public interface OnOrientationChangeListener {
        /** from: the change came from the player's own button or the device turning */
        void orientationChange(boolean from, AliyunScreenMode currentMode);
    }

    public interface OnBackClickListener {
        void onBackClick(AliyunScreenMode currentMode);
    }

    public interface OnPlayStateBtnClickListener {
        void onPlayBtnClick(int playerState);
    }

    public ControlView mControlView;
    public OrientationWatchDog mOrientationWatchDog;

    private final SurfaceView surfaceView;
    private final AliPlayer player;
    private final TextView marqueeView;
    private final ImageView pictureAdView;
    private final GestureView gestureView;
    private final SpeedView speedView;
    private final TipsView tipsView;
    private final TrailersView trailersView;
    private final PlayCompletedView playCompletedView;

    /**
     * Mirrors the last state the player reported; only the state callback and onDestroy write it,
     * so it changes when the player reports, not when start or pause is called.
     */
    private int playerState = IPlayer.idle;
    /**
     * Milliseconds into the main video from the last position report; ad positions are ignored and
     * play resets it to 0.
     */
    private long currentPosition;
    /**
     * Trial length in milliseconds, e.g. a previewTime of 300 gives 300000; 0 means no trial is
     * expected, as after setLocalSource or onStopTrySee.
     */
    private int previewTimeMs;
    /**
     * Decided again at every prepare of the main stream and kept until the next one, so rePlay can
     * show the trial badge again.
     */
    private boolean trial;
    /**
     * Set only by endTrial; while it is true start() does nothing, until rePlay, onStopTrySee or a
     * new source clears it.
     */
    private boolean trialEnded;
    /**
     * True while the ad is the player's data source; the prepared, info and completion callbacks
     * branch on it.
     */
    private boolean playingAd;
    /**
     * Set only when onStop paused a playing video, so onResume does not start a video the user had
     * paused.
     */
    private boolean pausedByStop;
    private boolean shopBanner;
    /**
     * Brightness in 0..255 that a drag starts from; a drag reports new values but never writes
     * this field, so the page must call setScreenBrightness to move it.
     */
    private int screenBrightness = 128;
    /**
     * Negative while no drag is under way; the first move of a drag copies screenBrightness here.
     */
    private float gestureStartBrightness = -1;
    /**
     * The VidSts or UrlSource last given, kept so the end of the ad, a retry and rePlay can
     * prepare it again.
     */
    private Object mainSource;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;

    private OnScreenBrightnessListener onScreenBrightnessListener;
    private OnOrientationChangeListener orientationChangeListener;
    private OnBackClickListener onBackClickListener;
    private OnPlayStateBtnClickListener onPlayStateBtnClickListener;
    private OnSnapShotListener onSnapShotListener;
    private OnCompletedListener advCompletedListener;
    private IPlayer.OnPreparedListener onPreparedListener;
    private IPlayer.OnCompletionListener onCompletionListener;
    private PlayCompletedView.OnTrailerViewClickListener onPlayCompletedViewClickListener;
    private ControlView.OnCloseTrySeeClickListener onCloseTrySeeClickListener;

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.alivc_video_bg));
        player = AliPlayerFactory.createAliPlayer(context.getApplicationContext());
        // Every prepare starts playback by itself, so prepareSource never calls start.
        player.setAutoPlay(true);

        surfaceView = new SurfaceView(context);
        addLayer(surfaceView);
        // The player draws only while the surface exists: it gets the holder when the surface is
        // created and loses it when the surface is destroyed.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                player.setDisplay(null);
            }
        });

        // Full-size image for the pause ad, hidden until the player reports a pause while a
        // picture ad is configured.
        pictureAdView = new ImageView(context);
        pictureAdView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        pictureAdView.setVisibility(GONE);
        addView(pictureAdView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        marqueeView = new TextView(context);
        marqueeView.setSingleLine(true);
        marqueeView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without end; it scrolls only while selected, which setMarqueeText
        // sets.
        marqueeView.setMarqueeRepeatLimit(-1);
        marqueeView.setTextColor(getResources().getColor(R.color.alivc_text));
        marqueeView.setGravity(Gravity.CENTER_HORIZONTAL);
        marqueeView.setVisibility(GONE);
        LayoutParams marqueeParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        marqueeParams.topMargin = getResources().getDimensionPixelSize(R.dimen.alivc_marquee_top);
        addView(marqueeView, marqueeParams);

        // Views added later draw on top, so the order from bottom to top is surface, pause ad,
        // marquee, gestures, controls, speed, tips, end of trial and end of video.
        gestureView = new GestureView(context);
        addLayer(gestureView);
        mControlView = new ControlView(context);
        addLayer(mControlView);
        speedView = new SpeedView(context);
        addLayer(speedView);
        tipsView = new TipsView(context);
        addLayer(tipsView);
        trailersView = new TrailersView(context);
        addLayer(trailersView);
        playCompletedView = new PlayCompletedView(context);
        addLayer(playCompletedView);
        // Without IS_ORIENTATION the watchdog stays null, and onResume, onStop and onDestroy skip
        // it.
        if (PlayParameter.IS_ORIENTATION) {
            mOrientationWatchDog = new OrientationWatchDog(context);
            mOrientationWatchDog.setOnOrientationListener(new OrientationWatchDog.OnOrientationListener() {
                @Override
                public void changedToLandForwardScape(boolean previousPort) {
                    changeScreenMode(AliyunScreenMode.Full, false);
                    notifyOrientation();
                }

                @Override
                public void changedToLandReverseScape(boolean previousPort) {
                    // Reverse landscape asks the activity for the reversed orientation so the
                    // picture stays upright.
                    changeScreenMode(AliyunScreenMode.Full, true);
                    notifyOrientation();
                }

                @Override
                public void changedToPortrait(boolean previousPort) {
                    changeScreenMode(AliyunScreenMode.Small, false);
                    notifyOrientation();
                }
            });
        }
        mControlView.setTheme(Theme.Blue);
        // Must come after every view above exists, since both methods register listeners on those
        // views.
        initPlayerListeners();
        initControlListeners();
    }

    private void addLayer(View view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void initPlayerListeners() {
        player.setOnPreparedListener(() -> {
            // Hides the loading tip that prepareSource showed; for the ad nothing else happens, so
            // media info, the trial check and the page's onPrepared concern only the main video.
            tipsView.hideAll();
            if (playingAd) {
                return;
            }
            mControlView.setMediaInfo(player.getMediaInfo(), "FD");
            // a stream no longer than the trial asked for is the trial's
            trial = previewTimeMs > 0 && player.getDuration() <= previewTimeMs;
            // E.g. a previewTime of 300 gives 300000 ms: a 300000 ms stream is the trial and shows
            // the badge, while an 1800000 ms stream is the full video; with previewTimeMs at 0
            // nothing counts as a trial.
            if (trial) {
                mControlView.showTrailerView();
            } else {
                mControlView.hideTrailerView();
            }
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
        });
        player.setOnStateChangedListener(newState -> {
            playerState = newState;
            if (newState == IPlayer.started) {
                mControlView.setPlayState(ControlView.PlayState.Playing);
                pictureAdView.setVisibility(GONE);
            } else {
                mControlView.setPlayState(ControlView.PlayState.NotPlaying);
                // Only a pause, not a stop or an error, brings the picture ad up, and only when
                // IS_PICTRUE is on and ADV_PICTURE_URL is non-empty; Glide loads the image on each
                // such pause.
                if (newState == IPlayer.paused && PlayParameter.IS_PICTRUE && !TextUtils.isEmpty(PlayParameter.ADV_PICTURE_URL)) {
                    pictureAdView.setVisibility(VISIBLE);
                    Glide.with(getContext()).load(PlayParameter.ADV_PICTURE_URL).into(pictureAdView);
                }
            }
        });
        player.setOnInfoListener(this::onInfo);
        player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                // Buffering shows the loading tip and its end hides it; loading progress is
                // ignored.
                tipsView.showNetLoadingTipView();
            }

            @Override
            public void onLoadingProgress(int percent, float netSpeed) {
            }

            @Override
            public void onLoadingEnd() {
                tipsView.hideAll();
            }
        });
        player.setOnCompletionListener(() -> {
            // Completion is handled in order: the end of the ad, then the end of a trial, then the
            // end of the video, and only the last reaches the page's listener.
            if (playingAd) {
                // the ad is over: the video itself comes next
                playingAd = false;
                if (advCompletedListener != null) {
                    // The page hears of the ad's end before the stored source is prepared, which
                    // autoplay then starts.
                    advCompletedListener.onCompleted();
                }
                prepareSource(mainSource);
                return;
            }
            if (trial) {
                // The trial's stream ending shows the end-of-trial view instead of telling the
                // page that the video completed.
                endTrial();
                return;
            }
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
        });
        // Any error shows the player's message with a retry button, which prepares the main source
        // again without the ad.
        player.setOnErrorListener(errorInfo -> tipsView.showErrorTipView(errorInfo.getMsg()));
        player.setOnSnapShotListener((bm, width, height) -> {
            if (onSnapShotListener != null) {
                onSnapShotListener.onSnapShot(bm, width, height);
            }
        });
    }

    private void initControlListeners() {
        mControlView.setOnPlayStateClickListener(() -> {
            if (playerState == IPlayer.started) {
                pause();
            } else {
                start();
            }
            if (onPlayStateBtnClickListener != null) {
                // Gets playerState as it is when this runs; the field changes only once the player
                // reports the new state.
                onPlayStateBtnClickListener.onPlayBtnClick(playerState);
            }
        });
        mControlView.setOnSeekListener(new ControlView.OnSeekListener() {
            @Override
            public void onSeekEnd(int position) {
                // Only the release of the seek bar moves the player; the start of a seek and
                // dragging are ignored.
                seekTo(position);
            }

            @Override
            public void onSeekStart(int position) {
            }

            @Override
            public void onProgressChanged(int seekBarProgress) {
            }
        });
        mControlView.setOnScreenModeClickListener(() -> {
            // Toggles between Small and Full, never in reversed landscape, and tells the page the
            // change came from the player.
            changeScreenMode(screenMode == AliyunScreenMode.Small ? AliyunScreenMode.Full : AliyunScreenMode.Small, false);
            notifyOrientation();
        });
        mControlView.setOnBackClickListener(() -> {
            // A page listener takes over back entirely; without one, full screen goes back to
            // small, and small screen finishes the hosting activity when the context is one.
            if (onBackClickListener != null) {
                onBackClickListener.onBackClick(screenMode);
            } else if (screenMode == AliyunScreenMode.Full) {
                toSmallScreen();
                notifyOrientation();
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        mControlView.setOnScreenShotClickListener(this::snapShot);
        mControlView.setOnSpeedClickListener(() -> speedView.show(screenMode));
        mControlView.setOnScreenLockClickListener(() -> {
        });
        mControlView.setOnCloseTrySeeClickListener(() -> {
            if (onCloseTrySeeClickListener != null) {
                onCloseTrySeeClickListener.onCloseTrySeeClick();
            }
        });
        speedView.setOnSpeedClickListener(new SpeedView.OnSpeedClickListener() {
            @Override
            public void onSpeedClick(SpeedView.SpeedValue value) {
                // The label is parsed as the rate, e.g. "1.5" gives 1.5f, so every SpeedValue
                // label must be a number; the speed view and the control bar then show the same
                // value.
                player.setSpeed(Float.parseFloat(value.label));
                speedView.setSpeed(value);
                mControlView.setSpeedText(value);
            }

            @Override
            public void onHide() {
            }
        });
        tipsView.setOnTipClickListener(new TipsView.OnTipClickListener() {
            @Override
            public void onContinuePlay() {
                tipsView.hideAll();
                // Continuing goes through start(), so it does nothing once a trial has ended.
                start();
            }

            @Override
            public void onStopPlay() {
                tipsView.hideAll();
                player.stop();
            }

            @Override
            public void onRetryPlay() {
                tipsView.hideAll();
                // Clearing playingAd makes a retry skip the ad and prepare the stored source
                // directly.
                playingAd = false;
                prepareSource(mainSource);
            }

            @Override
            public void onReplay() {
                rePlay();
            }

            @Override
            public void onRefreshSts() {
            }
        });
        trailersView.setOnTrailerViewClickListener(new TrailersView.OnTrailerViewClickListener() {
            @Override
            public void onTrailerPlayAgainClick() {
                rePlay();
            }

            @Override
            public void onOpenVipClick() {
                // Opening the full course reaches the page through the same listener as closing
                // the trial from the control bar.
                if (onCloseTrySeeClickListener != null) {
                    onCloseTrySeeClickListener.onCloseTrySeeClick();
                }
            }

            @Override
            public void onBackClick() {
            }
        });
        playCompletedView.setOnTrailerViewClickListener(new PlayCompletedView.OnTrailerViewClickListener() {
            @Override
            public void onTrailerPlayAgainClick() {
                // The view hides itself before the page is told, so the page need not hide it.
                playCompletedView.hideAll();
                if (onPlayCompletedViewClickListener != null) {
                    onPlayCompletedViewClickListener.onTrailerPlayAgainClick();
                }
            }

            @Override
            public void onBackClick() {
                if (onPlayCompletedViewClickListener != null) {
                    onPlayCompletedViewClickListener.onBackClick();
                }
            }
        });
        gestureView.setOnGestureListener(new GestureView.GestureListener() {
            @Override
            public void onHorizontalDistance(float downX, float nowX) {
            }

            @Override
            public void onLeftVerticalDistance(float downY, float nowY) {
                // up the left half: brighter, a full-height drag covers the whole range
                if (gestureStartBrightness < 0) {
                    // Captured once per drag, so each move is measured from where the drag began
                    // rather than from the previous move.
                    gestureStartBrightness = screenBrightness;
                }
                // E.g. with a height of 1000 px, a drag 200 px upward from 128 gives 128 + 51 =
                // 179; the result is clamped to 0..255, and Math.max keeps a zero height before
                // layout from dividing by zero.
                float change = (downY - nowY) / Math.max(1, getHeight()) * 255;
                int brightness = (int) Math.max(0, Math.min(255, gestureStartBrightness + change));
                if (onScreenBrightnessListener != null) {
                    onScreenBrightnessListener.onScreenBrightness(brightness);
                }
            }

            @Override
            public void onRightVerticalDistance(float downY, float nowY) {
            }

            @Override
            public void onGestureEnd() {
                // Clears the start point so the next drag reads screenBrightness afresh.
                gestureStartBrightness = -1;
            }

            @Override
            public void onSingleTap() {
                if (mControlView.getVisibility() == VISIBLE) {
                    mControlView.hide(ViewAction.HideType.Normal);
                } else {
                    mControlView.show();
                }
            }

            @Override
            public void onDoubleTap() {
                // A double tap toggles playback like the play button, but without telling the
                // page's play-button listener.
                if (playerState == IPlayer.started) {
                    pause();
                } else {
                    start();
                }
            }
        });
    }

    private void notifyOrientation() {
        if (orientationChangeListener != null) {
            // The flag is always true here, for turns of the device as well as for the button.
            orientationChangeListener.orientationChange(true, screenMode);
        }
    }

    private void onInfo(InfoBean info) {
        // Positions reported during the ad are dropped, so the seek bar and getCurrentPosition
        // follow only the main video; buffered positions pass through for both.
        if (info.getCode() == InfoCode.CurrentPosition && !playingAd) {
            currentPosition = info.getExtraValue();
            mControlView.setVideoPosition((int) currentPosition);
        } else if (info.getCode() == InfoCode.BufferedPosition) {
            mControlView.setVideoBufferPosition((int) info.getExtraValue());
        }
    }

    /** the trial's stream is over: the end of the trial shows */
    private void endTrial() {
        trialEnded = true;
        // Both bars are blocked and the trial badge is removed, so only the end-of-trial view with
        // its replay and open-course buttons is left; rePlay undoes all of this.
        mControlView.setControlBarCanShow(false);
        mControlView.setTitleBarCanShow(false);
        mControlView.hideTrailerView();
        trailersView.trailerPlayTipsIsShow(false);
    }

    /** a course video; its play config's previewTime (seconds) is the trial that the VOD service may give */
    public void setVidSts(VidSts vidSts) {
        // A missing play config counts as no trial.
        int previewTime = vidSts.getPlayConfig() == null ? 0 : vidSts.getPlayConfig().getPreviewTime();
        previewTimeMs = previewTime * 1000;
        // The badge stays hidden until onPrepared compares the stream's length with the trial.
        mControlView.hideTrailerView();
        play(vidSts);
    }

    /** a video at an address: a downloaded one (through M3u8Server) or a banner's */
    public void setLocalSource(UrlSource urlSource) {
        previewTimeMs = 0;
        mControlView.hideTrailerView();
        play(urlSource);
    }

    private void play(Object source) {
        // Every new source starts with no trial, no trial end, position 0 and fresh controls.
        trial = false;
        trialEnded = false;
        currentPosition = 0;
        mainSource = source;
        trailersView.hideAll();
        playCompletedView.hideAll();
        mControlView.reset();
        mControlView.setControlBarCanShow(true);
        mControlView.setTitleBarCanShow(!shopBanner);
        // With IS_VIDEO on and a non-empty ADV_VIDEO_URL, the ad plays before every source;
        // mainSource is already stored, so the ad's completion can move on to it.
        if (PlayParameter.IS_VIDEO && !TextUtils.isEmpty(PlayParameter.ADV_VIDEO_URL)) {
            playingAd = true;
            UrlSource ad = new UrlSource();
            ad.setUri(PlayParameter.ADV_VIDEO_URL);
            prepareSource(ad);
        } else {
            playingAd = false;
            prepareSource(source);
        }
    }

    private void prepareSource(Object source) {
        if (source instanceof VidSts) {
            player.setDataSource((VidSts) source);
        } else if (source instanceof UrlSource) {
            player.setDataSource((UrlSource) source);
        } else {
            // Null or any other type prepares nothing and shows no loading tip, e.g. a retry
            // before any source was given.
            return;
        }
        // The loading tip stays until onPrepared or the end of buffering hides it.
        tipsView.showNetLoadingTipView();
        player.prepare();
    }

    /** a banner on a goods page: no title bar */
    public void setIsShopBanner(boolean isShopBanner) {
        shopBanner = isShopBanner;
        // Applies now and on every later play and rePlay, which read shopBanner.
        mControlView.setTitleBarCanShow(!isShopBanner);
    }

    public void start() {
        // After a trial ends, only rePlay, onStopTrySee or a new source can make the video play
        // again.
        if (trialEnded) {
            return;
        }
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void seekTo(int position) {
        player.seekTo(position);
    }

    /** from the start again (a trial too) */
    public void rePlay() {
        trialEnded = false;
        trailersView.hideAll();
        playCompletedView.hideAll();
        mControlView.setControlBarCanShow(true);
        mControlView.setTitleBarCanShow(!shopBanner);
        // trial still holds the value from the last prepare, so a replayed trial gets its badge
        // back.
        if (trial) {
            mControlView.showTrailerView();
        }
        // A stopped, failed or idle player must be prepared again, and autoplay starts it; from
        // any other state, completion included, the video is rewound and started.
        if (playerState == IPlayer.stopped || playerState == IPlayer.error || playerState == IPlayer.idle) {
            prepareSource(mainSource);
        } else {
            player.seekTo(0);
            player.start();
        }
    }

    /** the user closes the trial: the video stops */
    public void onStopTrySee() {
        trialEnded = false;
        // With previewTimeMs at 0, a later rePlay, which prepares the stopped player again, judges
        // the stream not to be a trial.
        previewTimeMs = 0;
        trailersView.hideAll();
        mControlView.hideTrailerView();
        player.stop();
    }

    public void onResume() {
        if (mOrientationWatchDog != null) {
            mOrientationWatchDog.startWatch();
        }
        // Restarts only what onStop paused, and still goes through start(), which refuses after a
        // trial ends.
        if (pausedByStop) {
            pausedByStop = false;
            start();
        }
    }

    public void onStop() {
        if (mOrientationWatchDog != null) {
            mOrientationWatchDog.stopWatch();
        }
        if (playerState == IPlayer.started) {
            pausedByStop = true;
            player.pause();
        }
    }

    public void onDestroy() {
        if (mOrientationWatchDog != null) {
            mOrientationWatchDog.destroy();
        }
        // The player field is final and is made only in the constructor, so nothing plays on this
        // view after onDestroy.
        player.release();
        playerState = IPlayer.idle;
    }

    /** Full: over the whole screen, turned as isReverse says; Small: in its place, upright */
    public void changeScreenMode(AliyunScreenMode mode, boolean isReverse) {
        screenMode = mode;
        // The controls and speed view follow the mode even when the context is not an Activity;
        // only the orientation request needs one.
        mControlView.setScreenModeStatus(mode);
        speedView.setScreenMode(mode);
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (mode == AliyunScreenMode.Full) {
                activity.setRequestedOrientation(isReverse ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    public void toSmallScreen() {
        // Does nothing in small screen; unlike the back button, it does not notify the orientation
        // listener.
        if (screenMode == AliyunScreenMode.Full) {
            changeScreenMode(AliyunScreenMode.Small, false);
        }
    }

    public void showPlayCompletedView() {
        playCompletedView.show();
    }

    public void HidePlayCompletedView() {
        playCompletedView.hideAll();
    }

    public void setMarqueeText(String text) {
        marqueeView.setText(text);
        // The text is set either way, but the marquee shows and scrolls only with IS_MARQUEE on
        // and non-empty text.
        boolean show = PlayParameter.IS_MARQUEE && !TextUtils.isEmpty(text);
        marqueeView.setVisibility(show ? VISIBLE : GONE);
        marqueeView.setSelected(show);
    }

    public void setVideoTitle(String title) {
        mControlView.setTitle(title);
    }

    public void setScreenBrightness(int brightness) {
        screenBrightness = brightness;
    }

    /** the player's picture as it is now, to the snapshot listener */
    private void snapShot() {
        // Without a listener, or before layout gives the view a width and height, no snapshot is
        // taken; otherwise the picture arrives through the player's snapshot callback.
        if (onSnapShotListener == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        player.snapshot();
    }

    /** IPlayer's state: idle 0 … started 3, paused 4, stopped 5, completion 6, error 7 */
    public int getPlayerState() {
        return playerState;
    }

    public MediaInfo getMediaInfo() {
        return player.getMediaInfo();
    }

    public long getCurrentPosition() {
        // Returns the last reported position of the main video, not a fresh query to the player.
        return currentPosition;
    }

    public int getDuration() {
        // The duration is in milliseconds and is cast to int, which holds up to about 24.8 days.
        return (int) player.getDuration();
    }

    public View getPlayerView() {
        return surfaceView;
    }

    public boolean isTrialEnded() {
        return trialEnded;
    }

    public void setOnScreenBrightness(OnScreenBrightnessListener l) {
        onScreenBrightnessListener = l;
    }

    public void setOrientationChangeListener(OnOrientationChangeListener l) {
        orientationChangeListener = l;
    }

    public void setOnBackClickListener(OnBackClickListener l) {
        onBackClickListener = l;
    }

    public void setOnPlayStateBtnClickListener(OnPlayStateBtnClickListener l) {
        onPlayStateBtnClickListener = l;
    }

    public void setOnSnapShotListener(OnSnapShotListener l) {
        onSnapShotListener = l;
    }

    public void setAdvCompletedListener(OnCompletedListener l) {
        advCompletedListener = l;
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnPlayCompletedViewClickListener(PlayCompletedView.OnTrailerViewClickListener l) {
        onPlayCompletedViewClickListener = l;
    }

    public void setOnCloseTrySeeClickListener(ControlView.OnCloseTrySeeClickListener l) {
        onCloseTrySeeClickListener = l;
    }
}
