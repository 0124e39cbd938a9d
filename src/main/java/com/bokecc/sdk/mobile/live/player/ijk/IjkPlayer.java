/*
 * Adapts an IjkMediaPlayer to the BasePlayer contract. init stores the latency mode, creates the
 * native player, applies options through configureOptions and attaches wrapper listeners in
 * bindListeners; it must run before any other method, because every call goes through the player
 * it creates. Each wrapper forwards its event to the inherited playerListener and, where one
 * exists, to the matching IMediaPlayer-style listener, and some also record buffer percent or
 * timing costs. reset rebuilds the same setup from the stored fields, and release hands the native
 * player to a background ReleaseThread. Playback calls turn IllegalStateException into
 * playerListener.onError(-1).
 */
package com.bokecc.sdk.mobile.live.player.ijk;

import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.util.ThreadUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkPlayer extends com.bokecc.sdk.mobile.live.player.BasePlayer {
    private IjkMediaPlayer mediaPlayer;
    /**
     * Defaults to true and picks the native log level in both bindListeners and setLogEnabled.
     */
    private boolean logEnabled = true;
    /**
     * Set only in init, and it decides which option set configureOptions applies.
     */
    private boolean lowLatency;
    /**
     * Kept so reset can apply the same codec flags again after the native reset.
     */
    private boolean mediaCodecEnabled;
    /**
     * Read only by configureOptions, so a new value takes effect at the next init or reset, not at
     * once.
     */
    private int bufferDuration;
    /**
     * Kept so reset can restore looping, which is set again after the native reset.
     */
    private boolean looping;
    /**
     * -1 means no load start was given, and the audio and video load-cost reports are skipped
     * while it stays -1.
     */
    private long loadStartTime = -1L;
    /**
     * -1 until the first seekTo, which suppresses the seek-cost report before any seek.
     */
    private long seekStartTime = -1L;
    /**
     * Created in init and consulted at the start of release.
     */
    private ThreadUtils.ThreadChecker threadChecker;
    /**
     * Kept so release can tell whether an earlier release is still running and avoid starting a
     * second thread.
     */
    private ReleaseThread releaseThread;
    /**
     * Last percent seen by the buffering callback, returned by getBufferPercent; it is 0 before
     * any update.
     */
    private int bufferPercent;

    public IjkPlayer() {
    }

    /**
     * Runs from both init and reset, so the wrappers stay attached after a reset.
     * native_setLogLevel is a static call, so the level is not tied to this instance.
     */
    private void bindListeners() {
        IjkMediaPlayer.native_setLogLevel(this.logEnabled ? 4 : 6);
        this.mediaPlayer.setAudioStreamType(3);
        this.mediaPlayer.setOnErrorListener(errorListener);
        this.mediaPlayer.setOnCompletionListener(completionListener);
        this.mediaPlayer.setOnInfoListener(infoListener);
        this.mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
        this.mediaPlayer.setOnPreparedListener(preparedListener);
        this.mediaPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
        // Returns true for every native invoke event, so each one is reported as handled without
        // other processing.
        this.mediaPlayer.setOnNativeInvokeListener(new IjkMediaPlayer.OnNativeInvokeListener() {
            @Override
            public boolean onNativeInvoke(int what, Bundle args) {
                return true;
            }
        });
        this.mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
    }

    private IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // Returns true whether or not a playerListener is set, so the error counts as handled
            // by this wrapper.
            if (playerListener != null) {
                playerListener.onError(what);
            }

            return true;
        }
    };
    private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            if (playerListener != null) {
                playerListener.onCompletion();
            }

            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }

        }
    };
    private IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            // The cost is the time since loadStartTime; for example, a start of 1000 ms and an
            // event at 1450 ms reports 450. loadStartTime is not cleared here, so a later matching
            // event measures from the same start.
            if (what == 10002 && loadStartTime != -1L && playerListener != null) {
                playerListener.onLoadAudioCost(System.currentTimeMillis() - loadStartTime);
            }

            if (what == 3 && loadStartTime != -1L && playerListener != null) {
                playerListener.onLoadVideoCost(System.currentTimeMillis() - loadStartTime);
            }

            // The generic info forward runs after any cost report, so listeners see the cost
            // before the raw event.
            if (playerListener != null) {
                playerListener.onInfo(what, extra);
            }

            if (onInfoListener != null) {
                onInfoListener.onInfo(mp, what, extra);
            }

            return true;
        }
    };
    private IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            if (playerListener != null) {
                playerListener.onBufferUpdate(percent);
            }

            if (onBufferingUpdateListener != null) {
                onBufferingUpdateListener.onBufferingUpdate(mp, percent);
            }

            // Stored after forwarding, so a listener calling getBufferPercent inside the callback
            // still gets the previous value.
            bufferPercent = percent;
        }
    };
    private IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            if (playerListener != null) {
                playerListener.onPrepared();
            }

            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }

        }
    };
    private IMediaPlayer.OnSeekCompleteListener seekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            // Reports the time since the last seekTo began; for example, a start of 2000 ms and
            // completion at 2120 ms gives 120.
            if (playerListener != null && seekStartTime != -1L) {
                playerListener.onSeekCost(System.currentTimeMillis() - seekStartTime);
            }

            if (playerListener != null) {
                playerListener.onSeekComplete(mp);
            }

        }
    };
    private IMediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            // Size is read from the player, not from the arguments, and nothing is forwarded while
            // either dimension is 0; the secondary listener still gets the original callback
            // arguments.
            int videoWidth = mp.getVideoWidth();
            int videoHeight = mp.getVideoHeight();
            if (videoWidth != 0 && videoHeight != 0) {
                if (playerListener != null) {
                    playerListener.onVideoSizeChanged(videoWidth, videoHeight);
                }

                if (onVideoSizeChangedListener != null) {
                    onVideoSizeChangedListener.onVideoSizeChanged(mp, width, height, sar_num, sar_den);
                }
            }

        }
    };

    /**
     * Returns true whenever the MediaCodecList class can be loaded, and false with a printed stack
     * trace on any exception.
     */
    private boolean isMediaCodecSupported() {
        try {
            Class<?> aClass = Class.forName("android.media.MediaCodecList");
            Log.i("ijkplayer", "aClass.getName() = " + aClass.getName());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void init(boolean lowLatency) {
        // lowLatency must be stored before configureOptions reads it, and the player must exist
        // before options or listeners are set on it.
        this.lowLatency = lowLatency;
        this.threadChecker = new ThreadUtils.ThreadChecker();
        this.mediaPlayer = new IjkMediaPlayer();
        this.configureOptions();
        this.bindListeners();
    }

    @Override
    public void setMediaCodecEnabled(boolean mediaCodecEnabled) {
        this.mediaCodecEnabled = mediaCodecEnabled;
        // Writes the four codec options as 1 or 0, replacing whatever configureOptions set for
        // them.
        this.mediaPlayer.setOption(4, "mediacodec", (long) (mediaCodecEnabled ? 1 : 0));
        this.mediaPlayer.setOption(4, "mediacodec-auto-rotate", (long) (mediaCodecEnabled ? 1 : 0));
        this.mediaPlayer.setOption(4, "mediacodec-handle-resolution-change", (long) (mediaCodecEnabled ? 1 : 0));
        this.mediaPlayer.setOption(4, "mediacodec-hevc", (long) (mediaCodecEnabled ? 1 : 0));
    }

    @Override
    public int getBufferPercent() {
        return this.bufferPercent;
    }

    @Override
    public long getCurrentPosition() {
        return this.mediaPlayer.getCurrentPosition();
    }

    @Override
    public float getDropFrameRate() {
        return this.mediaPlayer.getDropFrameRate();
    }

    @Override
    public long getDuration() {
        return this.mediaPlayer.getDuration();
    }

    @Override
    public long getTcpSpeed() {
        return this.mediaPlayer.getTcpSpeed();
    }

    @Override
    public long getVideoCachedBytes() {
        return this.mediaPlayer.getVideoCachedBytes();
    }

    @Override
    public long getAudioCachedDuration() {
        return this.mediaPlayer.getAudioCachedDuration();
    }

    @Override
    public float getVideoDecodeFps() {
        return this.mediaPlayer.getVideoDecodeFramesPerSecond();
    }

    @Override
    public int getVideoHeight() {
        return this.mediaPlayer.getVideoHeight();
    }

    @Override
    public float getVideoOutputFps() {
        return this.mediaPlayer.getVideoOutputFramesPerSecond();
    }

    @Override
    public int getVideoWidth() {
        return this.mediaPlayer.getVideoWidth();
    }

    @Override
    public boolean isPlaying() {
        return this.mediaPlayer.isPlaying();
    }

    @Override
    public void pause() {
        try {
            this.mediaPlayer.pause();
        } catch (IllegalStateException e) {
            // Playback state errors reach the caller only as onError(-1), not as a thrown
            // exception.
            this.playerListener.onError(-1);
        }

    }

    @Override
    public void prepareAsync() {
        try {
            this.mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            this.playerListener.onError(-1);
        }

    }

    @Override
    public void release() {
        ELog.i("IjkPlayer", "release start");
        // The old player goes to a new thread only when no earlier ReleaseThread is still alive;
        // otherwise this call only logs.
        this.threadChecker.checkIsOnValidThread();
        if (this.releaseThread != null && this.releaseThread.isAlive()) {
            ELog.i("IjkPlayer", "release ReleaseThread is Alive");
        } else {
            this.releaseThread = new ReleaseThread(this.mediaPlayer);
            this.releaseThread.start();
        }
    }

    @Override
    public void reset() {
        // Order matters: options come first, then setMediaCodecEnabled overrides the codec options
        // with the stored flag, so with the default false the codec ends up off after a reset even
        // when configureOptions turned it on.
        this.mediaPlayer.reset();
        this.configureOptions();
        this.setMediaCodecEnabled(this.mediaCodecEnabled);
        this.mediaPlayer.setLooping(this.looping);
        this.bindListeners();
    }

    @Override
    public void configureOptions() {
        // In low-latency mode with codec support, the rotation and resolution-change codec options
        // are also turned on.
        if (this.isMediaCodecSupported()) {
            this.mediaPlayer.setOption(4, "mediacodec", 1L);
            if (this.lowLatency) {
                this.mediaPlayer.setOption(4, "mediacodec-auto-rotate",  1L);
                this.mediaPlayer.setOption(4, "mediacodec-handle-resolution-change",  1L);
            }
        }

        // These two options apply in both latency modes.
        this.mediaPlayer.setOption(4, "soundtouch",  1L);
        this.mediaPlayer.setOption(1, "dns_cache_clear",  1L);
        if (this.lowLatency) {
            // a buffer duration of 0 selects the no-buffering options
            if (this.bufferDuration == 0) {
                this.mediaPlayer.setOption(4, "overlay-format",  842225234L);
                this.mediaPlayer.setOption(4, "max-buffer-size",  1L);
                this.mediaPlayer.setOption(4, "sync-av-start",  0L);
                this.mediaPlayer.setOption(4, "start-on-prepared",  1L);
                this.mediaPlayer.setOption(1, "fflags", "nobuffer");
                this.mediaPlayer.setOption(4, "infbuf",  1L);
                this.mediaPlayer.setOption(4, "framedrop",  8L);
                this.mediaPlayer.setOption(1, "flush_packets",  1L);
                this.mediaPlayer.setOption(4, "packet-buffering",  0L);
                this.mediaPlayer.setOption(1, "analyzeduration",  800000L);
            } else {
                // The cached duration is bufferDuration times 1000, with 3000 as the floor: a
                // value of 2 gives max(2000, 3000) = 3000, and a value of 5 gives 5000.
                this.mediaPlayer.setOption(4, "max_cached_duration",  Math.max(this.bufferDuration * 1000, 3000));
                this.mediaPlayer.setOption(1, "analyzeduration",  2000000L);
            }
        } else {
            // Without low latency, the options favour accurate seeking and reconnects, with a
            // fixed cached duration of 3000.
            this.mediaPlayer.setOption(4, "enable-accurate-seek",  1L);
            this.mediaPlayer.setOption(4, "reconnect",  3L);
            this.mediaPlayer.setOption(4, "max_cached_duration",  3000L);
            this.mediaPlayer.setOption(1, "fflags", "fastseek");
        }

    }

    @Override
    public void start() {
        try {
            this.mediaPlayer.start();
        } catch (IllegalStateException e) {
            this.playerListener.onError(-1);
        }

    }

    @Override
    public void stop() {
        try {
            this.mediaPlayer.stop();
        } catch (IllegalStateException e) {
            this.playerListener.onError(-1);
        }

    }

    @Override
    public void setDataSource(String path) {
        try {
            this.mediaPlayer.setDataSource(path);
        } catch (Exception e) {
            // Any exception from setDataSource, not only IllegalStateException, becomes
            // onError(-1).
            this.playerListener.onError(-1);
        }

    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
        this.mediaPlayer.setLooping(looping);
    }

    @Override
    public void setBufferDuration(int bufferDuration) {
        this.bufferDuration = bufferDuration;
    }

    @Override
    public void seekTo(long position) {
        try {
            // The start time is recorded before the seek call, so even a completion that arrives
            // quickly is measured from a set time.
            this.seekStartTime = System.currentTimeMillis();
            this.mediaPlayer.seekTo(position);
        } catch (IllegalStateException e) {
            this.playerListener.onError(-1);
        }

    }

    @Override
    public void setSpeed(float rate) {
        this.mediaPlayer.setSpeed(rate);
    }

    @Override
    public long getCachedDuration() {
        // Returns the audio cached duration, the same value as getAudioCachedDuration.
        return this.mediaPlayer.getAudioCachedDuration();
    }

    @Override
    public long getBitRate() {
        return this.mediaPlayer.getBitRate();
    }

    @Override
    public void setLoadStartTime(long startTime) {
        this.loadStartTime = startTime;
    }

    @Override
    public void setSurface(Surface surface) {
        this.mediaPlayer.setSurface(surface);
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        this.mediaPlayer.setDisplay(surfaceHolder);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        this.mediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setLogEnabled(boolean enabled) {
        this.logEnabled = enabled;
        // Takes effect at once through the static call, as well as at the next bindListeners.
        IjkMediaPlayer.native_setLogLevel(this.logEnabled ? 4 : 6);
    }

    @Override
    public long getAudioCachedBytes() {
        return this.mediaPlayer.getAudioCachedBytes();
    }

    @Override
    public float getSpeed(float rate) {
        return this.mediaPlayer.getSpeed(rate);
    }

    /**
     * Releases the given native player on its own thread so the caller does not wait for teardown.
     */
    static class ReleaseThread extends Thread {
        private IjkMediaPlayer player;

        ReleaseThread(IjkMediaPlayer player) {
            this.player = player;
        }

        @Override
        public void run() {
            try {
                // Listeners are cleared before release so the wrappers get no further events
                // during teardown; any exception is printed and the thread ends.
                this.player.setOnErrorListener(null);
                this.player.setOnCompletionListener(null);
                this.player.setOnInfoListener(null);
                this.player.setOnBufferingUpdateListener(null);
                this.player.setOnPreparedListener(null);
                this.player.setOnVideoSizeChangedListener(null);
                this.player.release();
                ELog.i("IjiPlayer", "player ReleaseThread end");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
