/*
 * Wraps one lazily created AliPlayer in a FrameLayout, with a full-size SurfaceView below and the
 * page's controller view above it. The player reports each state change, which is stored in
 * `state` and also forwarded to the controller along with the prepared media info and info events.
 * The is* queries and start/pause/restart read that stored state. setUp hands the source to the
 * player and prepares it, and because auto-play is on, playback begins once it is prepared.
 * releasePlayer drops the player and resets the state to idle, so the next start() builds a fresh
 * player and prepares the kept source again.
 */
package com.lorlezo.aliyunplayer.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.VidSts;
import com.lorlezo.aliyunplayer.controller.BaseVideoPlayerController;
import com.lorlezo.aliyunplayer.listener.InterVideoPlayer;

/**
 * A question's explanation video: the video on a surface, under the controller that the page
 * gives it (setController). The controller drives it through InterVideoPlayer and hears each
 * change of state (IPlayer's codes), the media info and the position.
 */
public class VideoPlayer extends FrameLayout implements InterVideoPlayer {

    private final SurfaceView surfaceView;
    private AliPlayer player;
    private BaseVideoPlayerController controller;
    private VidSts source;
    private int state = IPlayer.idle;
    private boolean pausedByPage;

    public VideoPlayer(Context context) {
        super(context);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The surface may appear before or after the player exists: it is attached here when it
        // appears later, and in player() when it is already valid.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (player != null) player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Detaches the display when the surface goes away; surfaceCreated attaches the
                // next one.
                if (player != null) player.setDisplay(null);
            }
        });
    }

    public void setController(BaseVideoPlayerController controller) {
        // Only one controller is shown at a time; the new one is added last, so it lies above the
        // surface.
        if (this.controller != null) removeView(this.controller);
        this.controller = controller;
        controller.setVideoPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Creates the player on first use with the application context and wires its listeners once;
     * later calls return the same instance until releasePlayer clears it.
     */
    private AliPlayer player() {
        if (player == null) {
            player = AliPlayerFactory.createAliPlayer(getContext().getApplicationContext());
            player.setAutoPlay(true);
            if (surfaceView.getHolder().getSurface().isValid()) player.setDisplay(surfaceView.getHolder());
            player.setOnStateChangedListener(newState -> {
                // state is written only here and in releasePlayer, so the is* queries give the
                // last code the player reported.
                state = newState;
                if (controller != null) controller.onPlayStateChanged(newState);
            });
            player.setOnPreparedListener(() -> {
                if (controller != null) controller.setMediaInfo(player.getMediaInfo());
            });
            player.setOnInfoListener(info -> {
                if (controller != null) controller.sourceVideoPlayerInfo(info);
            });
        }
        return player;
    }

    /** the video to play; it starts once prepared */
    @Override
    public void setUp(VidSts vidSts) {
        // The source is kept even when null, so start() after a stop or error can prepare it
        // again; a null source leaves the player untouched.
        source = vidSts;
        if (vidSts != null) {
            player().setDataSource(vidSts);
            player().prepare();
        }
    }

    @Override
    public void start() {
        // From idle, stopped or error the player needs a data source and prepare, so start re-runs
        // setUp, and with a null source nothing plays. From prepared, paused or completion the
        // player's own start is called.
        if (state == IPlayer.idle || state == IPlayer.stopped || state == IPlayer.error) {
            setUp(source);
        } else {
            player().start();
        }
    }

    /** the page pauses: a playing video starts again on onResume, a paused one stays paused */
    public void onPause() {
        // A video already paused gives false here, so the following onResume does nothing.
        pausedByPage = isPlaying();
        pause();
    }

    @Override
    public void onResume() {
        if (pausedByPage) {
            // Cleared first, so a second onResume with no onPause between does not restart again.
            pausedByPage = false;
            restart();
        }
    }

    @Override
    public void restart() {
        // At completion it rewinds to 0 before start(); completion is not a re-prepare state, so
        // start() calls the player's start directly.
        if (state == IPlayer.completion) player().seekTo(0);
        start();
    }

    @Override
    public void pause() {
        // In any other state the call does nothing; while preparing, auto-play still starts the
        // video once prepared.
        if (state == IPlayer.started) {
            player().pause();
        }
    }

    @Override
    public void stop() {
        // stop and seekTo act only on an existing player and never create one.
        if (player != null) player.stop();
    }

    @Override
    public void seekTo(int time) {
        if (player != null) player.seekTo(time);
    }

    @Override
    public void ScreenFull() {
        // Orientation is requested only when the view's context is an Activity; otherwise the call
        // does nothing.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void ScreenSmall() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void release() {
        // The player goes first, then the controller resets its own view.
        releasePlayer();
        if (controller != null) controller.reset();
    }

    @Override
    public void releasePlayer() {
        if (player != null) {
            // Nulling the field lets player() build a new instance with fresh listeners on next
            // use.
            player.release();
            player = null;
        }
        state = IPlayer.idle;
    }

    @Override
    public boolean isPlaying() {
        return state == IPlayer.started;
    }

    @Override
    public boolean isIdle() {
        return state == IPlayer.idle;
    }

    @Override
    public boolean isPreparing() {
        return state == IPlayer.initalized;
    }

    @Override
    public boolean isPaused() {
        return state == IPlayer.paused;
    }

    @Override
    public boolean isPrepared() {
        return state == IPlayer.prepared;
    }

    @Override
    public boolean isCompleted() {
        return state == IPlayer.completion;
    }

    @Override
    public boolean isError() {
        return state == IPlayer.error;
    }

    @Override
    public void setSpeed(float speed) {
        // Unlike stop and seekTo, this goes through player(), so setting a speed before setUp
        // creates the player.
        player().setSpeed(speed);
    }

    /** no picture can be taken of the video surface here */
    @Override
    public void snapshot() {
    }
}
