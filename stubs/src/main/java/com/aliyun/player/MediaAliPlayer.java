// Stand-in for Aliyun Player 5.x (not served): the player that AliPlayerFactory creates. It plays a
// UrlSource through Android's MediaPlayer, a VidSts at the address that the VOD service gives for it, and
// reports state, progress, seek and completion on the main looper.
package com.aliyun.player;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class MediaAliPlayer implements AliPlayer {

    private static final long PROGRESS_INTERVAL_MS = 500;
    /** the VOD service's play info: a video id and STS credentials give the address of its stream */
    static final String VOD_PLAY_INFO = "https://vod.aliyun.example/GetPlayInfo";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && state == started) {
                reportPosition();
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    private MediaPlayer mediaPlayer;
    private String uri;
    private VidSts vidSts;
    private SurfaceHolder display;
    private int state = idle;
    private float speed = 1.0f;
    private boolean autoPlay;
    private boolean loop;

    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnInfoListener onInfo;
    private OnStateChangedListener onStateChanged;
    private OnLoadingStatusListener onLoadingStatus;
    private OnSeekCompleteListener onSeekComplete;
    private OnErrorListener onError;
    private OnSnapShotListener onSnapShot;

    @Override
    public void setDataSource(UrlSource urlSource) {
        releaseMediaPlayer();
        uri = urlSource.getUri();
        vidSts = null;
        setState(initalized);
    }

    @Override
    public void setDataSource(VidSts source) {
        releaseMediaPlayer();
        uri = null;
        vidSts = source;
        setState(initalized);
    }

    @Override
    public void prepare() {
        releaseMediaPlayer();
        if (vidSts != null) {
            resolve(vidSts);
            return;
        }
        open();
    }

    /**
     * A VidSts source: the VOD service (VOD_PLAY_INFO; under test and at the start the backend
     * stand-in answers it) turns the video id, with the STS credentials and the play config, into the
     * address to play: for a video that may only be tried, a stream that ends at the config's preview time.
     */
    private void resolve(VidSts source) {
        new Thread(() -> {
            String address;
            try {
                Uri.Builder request = Uri.parse(VOD_PLAY_INFO).buildUpon()
                        .appendQueryParameter("VideoId", String.valueOf(source.getVid()))
                        .appendQueryParameter("AccessKeyId", String.valueOf(source.getAccessKeyId()))
                        .appendQueryParameter("SecurityToken", String.valueOf(source.getSecurityToken()));
                if (source.getPlayConfig() != null) {
                    request.appendQueryParameter("PlayConfig", source.getPlayConfig().genConfig());
                }
                String url = request.build().toString();
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                } finally {
                    connection.disconnect();
                }
                JSONObject answer = new JSONObject(body.toString("UTF-8"));
                address = "200".equals(answer.optString("code")) ? answer.getJSONObject("data").getString("PlayURL") : null;
                if (address == null) {
                    String message = answer.optString("message");
                    handler.post(() -> {
                        if (vidSts == source) {
                            fail("video " + source.getVid() + ": " + message);
                        }
                    });
                    return;
                }
            } catch (Exception e) {
                handler.post(() -> {
                    if (vidSts == source) {
                        fail("no VOD service for video " + source.getVid() + ": " + e);
                    }
                });
                return;
            }
            handler.post(() -> {
                if (vidSts == source) {
                    uri = address;
                    open();
                }
            });
        }, "vod-play-info").start();
    }

    private void open() {
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> onMediaPrepared());
        player.setOnCompletionListener(mp -> {
            if (mp != mediaPlayer) {
                return;
            }
            handler.removeCallbacks(progressTick);
            reportPosition();
            setState(completion);
            if (onCompletion != null) {
                onCompletion.onCompletion();
            }
        });
        player.setOnSeekCompleteListener(mp -> {
            if (mp != mediaPlayer) {
                return;
            }
            reportPosition();
            if (onSeekComplete != null) {
                onSeekComplete.onSeekComplete();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (mp == mediaPlayer) {
                fail("playback error " + what + "/" + extra);
            }
            return true;
        });
        try {
            player.setDataSource(uri);
            if (display != null) {
                player.setDisplay(display);
            }
            player.setLooping(loop);
            if (onLoadingStatus != null) {
                // Loading is reported only around preparation, with begin here and end in
                // onMediaPrepared. There are no onLoadingProgress calls and nothing for later
                // buffering, whereas the real player reports each loading spell with its progress.
                onLoadingStatus.onLoadingBegin();
            }
            player.prepareAsync();
        } catch (Exception e) {
            fail("cannot open " + uri + ": " + e.getMessage());
        }
    }

    private void onMediaPrepared() {
        if (onLoadingStatus != null) {
            onLoadingStatus.onLoadingEnd();
        }
        setState(prepared);
        if (onPrepared != null) {
            onPrepared.onPrepared();
        }
        if (autoPlay && state == prepared) {
            start();
            InfoBean bean = new InfoBean();
            bean.setCode(InfoCode.AutoPlayStart);
            sendInfo(bean);
        }
    }

    @Override
    public void start() {
        if (mediaPlayer == null || (state != prepared && state != paused && state != completion && state != started)) {
            return;
        }
        mediaPlayer.start();
        applySpeed();
        setState(started);
        handler.removeCallbacks(progressTick);
        handler.post(progressTick);
    }

    @Override
    public void pause() {
        if (mediaPlayer == null || state != started) {
            return;
        }
        mediaPlayer.pause();
        handler.removeCallbacks(progressTick);
        setState(paused);
    }

    @Override
    public void stop() {
        if (mediaPlayer == null || state == idle || state == initalized || state == stopped || state == error) {
            return;
        }
        mediaPlayer.stop();
        handler.removeCallbacks(progressTick);
        setState(stopped);
    }

    @Override
    public void reset() {
        releaseMediaPlayer();
        uri = null;
        vidSts = null;
        setState(idle);
    }

    @Override
    public void release() {
        reset();
        onPrepared = null;
        onCompletion = null;
        onInfo = null;
        onStateChanged = null;
        onLoadingStatus = null;
        onSeekComplete = null;
        onError = null;
        onSnapShot = null;
    }

    @Override
    public void seekTo(long position) {
        if (mediaPlayer == null || (state != prepared && state != started && state != paused && state != completion)) {
            return;
        }
        mediaPlayer.seekTo((int) Math.max(0, Math.min(position, getDuration())));
    }

    @Override
    public long getDuration() {
        if (mediaPlayer == null || state == idle || state == initalized || state == error) {
            return 0;
        }
        return Math.max(0, mediaPlayer.getDuration());
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
        if (state == started) {
            applySpeed();
        }
    }

    private void applySpeed() {
        // Below API 23 MediaPlayer has no playback params, so the speed is kept in the field but
        // playback stays at normal speed; the real player applies the speed itself.
        if (Build.VERSION.SDK_INT >= 23) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void setLoop(boolean loop) {
        this.loop = loop;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(loop);
        }
    }

    @Override
    public void setCacheConfig(CacheConfig cacheConfig) {
        // Nothing is cached: the stand-in always reads the source itself.
    }

    @Override
    public MediaInfo getMediaInfo() {
        if (mediaPlayer == null || state == idle || state == initalized || state == error) {
            return null;
        }
        // Only the duration is filled in, whereas the real player's MediaInfo also carries the
        // stream's track list and other details.
        MediaInfo info = new MediaInfo();
        info.setDuration((int) getDuration());
        return info;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        display = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletion = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfo = listener;
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        onStateChanged = listener;
    }

    @Override
    public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
        onLoadingStatus = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekComplete = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onError = listener;
    }

    /** the frame on the display's surface, copied at the video's size (Android 7 and later) */
    @Override
    public void snapshot() {
        if (mediaPlayer == null || onSnapShot == null || display == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                || mediaPlayer.getVideoWidth() <= 0 || mediaPlayer.getVideoHeight() <= 0) {
            return;
        }
        Bitmap bm = Bitmap.createBitmap(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight(), Bitmap.Config.ARGB_8888);
        PixelCopy.request(display.getSurface(), bm, result -> {
            if (result == PixelCopy.SUCCESS && onSnapShot != null) {
                onSnapShot.onSnapShot(bm, bm.getWidth(), bm.getHeight());
            }
        }, handler);
    }

    @Override
    public void setOnSnapShotListener(OnSnapShotListener listener) {
        onSnapShot = listener;
    }

    private void reportPosition() {
        InfoBean bean = new InfoBean();
        bean.setCode(InfoCode.CurrentPosition);
        bean.setExtraValue(mediaPlayer.getCurrentPosition());
        sendInfo(bean);
    }

    private void sendInfo(InfoBean bean) {
        if (onInfo != null) {
            onInfo.onInfo(bean);
        }
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        if (onStateChanged != null) {
            onStateChanged.onStateChanged(newState);
        }
    }

    private void fail(String message) {
        releaseMediaPlayer();
        setState(error);
        if (onError != null) {
            // Every failure here has the single code -1 and a text message, whereas the real
            // player gives each kind of failure its own error code.
            onError.onError(new ErrorInfo(-1, message));
        }
    }

    private void releaseMediaPlayer() {
        handler.removeCallbacks(progressTick);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
