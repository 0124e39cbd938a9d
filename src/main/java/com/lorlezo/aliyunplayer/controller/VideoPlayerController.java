/*
 * Stacks full-size child views over the video surface and wires their callbacks to the player in
 * mVideoPlayer, which the base class holds. The views are a gesture area, a speed picker, a
 * control bar, a tips panel, a trailer panel and a cover picture. Player events arrive through
 * onPlayStateChanged, setMediaInfo and sourceVideoPlayerInfo. These update the control bar and,
 * when mFreeDuration is above zero, stop playback at a preview limit. Screen switching goes
 * through changeScreenMode, which records mCurrentScreenMode, passes it to the control and speed
 * views, and calls the player's full or small screen method. setFreeDuration must run before
 * setMediaInfo, because setMediaInfo reads mFreeDuration to decide whether to show the trailer
 * bar.
 */
package com.lorlezo.aliyunplayer.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.lorlezo.aliyunplayer.R;
import com.lorlezo.aliyunplayer.listener.InterVideoPlayer;
import com.lorlezo.aliyunplayer.listener.LockPortraitListener;
import com.lorlezo.aliyunplayer.theme.ITheme;
import com.lorlezo.aliyunplayer.util.AliyunScreenMode;
import com.lorlezo.aliyunplayer.view.control.ControlView;
import com.lorlezo.aliyunplayer.view.function.CoverPictureView;
import com.lorlezo.aliyunplayer.view.function.MutiSeekBarView;
import com.lorlezo.aliyunplayer.view.gesture.GestureView;
import com.lorlezo.aliyunplayer.view.interfaces.ViewAction;
import com.lorlezo.aliyunplayer.view.speed.SpeedView;
import com.lorlezo.aliyunplayer.view.tipsview.TipsView;
import com.lorlezo.aliyunplayer.view.tipsview.TrailersView;
import com.lorlezo.aliyunplayer.widget.AliyunVodPlayerView;

public class VideoPlayerController extends BaseVideoPlayerController implements View.OnClickListener {
    //进入全屏前的屏幕方向
    private int currentScreenMode;
    //阿里云视频能看到的时长(开启试看)
    private double mFreeDuration = 0;
    //视频时长
    private int duration = 0;
    /**
     * Read only by getLock. When it is true, onTouchEvent returns false without passing the event
     * to the superclass.
     */
    private boolean mIsLock = false;
    /**
     * Set by lockScreen. While it is true, changedToPortrait returns at once and changeScreenMode
     * forces Full whatever mode is requested.
     */
    private boolean mIsFullScreenLocked = false;
    /**
     * Shows the loading, network and error tips. It is created in init during construction, and
     * several callers below use it without a null check.
     */
    private TipsView mTipsView;

    public ControlView mControlView;
    /**
     * Starts as Small and is written only in changeScreenMode. The orientation listener and
     * getCurrentScreenMode report this value.
     */
    public AliyunScreenMode mCurrentScreenMode = AliyunScreenMode.Small;

    private GestureView mGestureView;
    private CoverPictureView mCoverPictureView;
    private TrailersView mTrailersView;
    private SpeedView mSpeedView;
    /**
     * Notified after each changedTo* call, with the caller's isGravity flag and the resulting
     * mCurrentScreenMode.
     */
    private OnOrientationChangeListener orientationChangeListener;
    private LockPortraitListener mLockPortraitListener = null;
    /**
     * Last extra value from a BufferedPosition info event, pushed to the control bar as an int.
     */
    private long mVideoBufferedPosition = 0;
    /**
     * Last extra value from a CurrentPosition info event; it is checked against the preview limit.
     */
    private long mCurrentPosition = 0;
    /**
     * True between onSeekStart and onSeekEnd. Position events skip moving the bar while it is set,
     * so they do not overwrite the user's drag.
     */
    private boolean inSeek = false;
    /**
     * Set by setLength(long) and truncated to int. setMediaInfo may use it in place of the
     * reported duration when a preview limit is active.
     */
    private int totalTime = 0;
    /**
     * Called by the trailer buy buttons in both the control view and the trailer view.
     */
    public OnOpenNewClicklistener onOpenNewClicklistener;
    private Context mContext;
    /**
     * Receives the cover picture's startPlay after this class has shown the loading tip and hidden
     * the cover.
     */
    private CoverPictureView.OnPlayListener mOnPlayListener;

    /**
     * All child views are built during construction, so every view field is non-null once the
     * constructor returns.
     */
    public VideoPlayerController(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Children are added in call order, and RelativeLayout draws later children above earlier
     * ones. setTheme only reaches the children present at that moment.
     */
    private void init() {
        //手势区域
        initGestureView();
        //倍速选择
        initSpeedView();
        //阿里云控制板
        initControlView();
        //阿里云的提示区域
        initTipsView();
        //用户不可看内容的提示块
        initTrailersView();
        //设置主题
        setTheme(AliyunVodPlayerView.Theme.Blue);
        //隐藏阿里云的控制块
        hideGestureAndControlViews();
        // Added last, after setTheme and the hide call, so the cover is drawn above every other
        // child and setTheme above does not theme it.
        initCoverPictureView();
    }

    /**
     * A tap on the cover's play control shows the loading tip, hides the cover and then forwards
     * to mOnPlayListener if one is set. reset makes the cover visible again.
     */
    private void initCoverPictureView() {
        mCoverPictureView = new CoverPictureView(getContext());
        addSubView(mCoverPictureView);
        mCoverPictureView.setOnAdvPictureListener(new CoverPictureView.OnPlayListener() {
            @Override
            public void startPlay() {
                mTipsView.showNetLoadingTipView();
                mCoverPictureView.setVisibility(View.GONE);
                if (mOnPlayListener != null) {
                    mOnPlayListener.startPlay();
                }

            }
        });
    }

    /**
     * Same visible change as the cover's play tap, but mOnPlayListener is not notified.
     */
    public void showLoadingTipView() {
        mTipsView.showNetLoadingTipView();
        mCoverPictureView.setVisibility(View.GONE);
    }

    /**
     * Maps the picked SpeedValue to a playback rate. For example, OneHalf becomes 1.5f and is sent
     * to the player.
     */
    private void initSpeedView() {
        mSpeedView = new SpeedView(getContext());
        addSubView(mSpeedView);
        mSpeedView.setOnSpeedClickListener(new SpeedView.OnSpeedClickListener() {
            @Override
            public void onSpeedClick(SpeedView.SpeedValue value) {
                // Normal, and any value not matched below, keeps the rate at 1.0f.
                float speed = 1.0f;
                if (value != SpeedView.SpeedValue.Normal) {

                    if (value == SpeedView.SpeedValue.OneQuartern) {//1.25
                        speed = 1.25f;
                    } else if (value == SpeedView.SpeedValue.OneHalf) {//1.5
                        speed = 1.5f;
                    } else if (value == SpeedView.SpeedValue.Twice) {//2.0
                        speed = 2.0f;
                    } else if (value == SpeedView.SpeedValue.Low) {//0.75
                        speed = 0.75f;
                    } else if (value == SpeedView.SpeedValue.OneHalfLar) {//1.75
                        speed = 1.75f;
                    }
                }
                if (mVideoPlayer != null) {
                    mVideoPlayer.setSpeed(speed);
                }

                // The picker and the control bar label update even when no player is attached.
                mSpeedView.setSpeed(value);
                mControlView.setSpeedText(value);
            }

            @Override
            public void onHide() {

            }
        });
    }

    /**
     * The control view starts with both bars unable to show and the back button hidden.
     * onPlayStateChanged allows the bars again once playback reaches a playing or paused state.
     */
    private void initControlView() {
        mControlView = new ControlView(getContext());
        addSubView(mControlView);
        //隐藏底部
        mControlView.setControlBarCanShow(false);
        //隐藏顶部
        mControlView.setTitleBarCanShow(false);
        //隐藏返回按钮
        mControlView.hideBackButton();


        //播放键点击
        mControlView.setOnPlayStateClickListener(new ControlView.OnPlayStateClickListener() {
            @Override
            public void onPlayStateClick() {
                // Pauses while playing, resumes from paused or prepared, and does nothing in any
                // other state.
                if (mVideoPlayer.isPlaying()) {
                    pause();
                } else if (mVideoPlayer.isPaused() || mVideoPlayer.isPrepared()) {
                    start();
                }
            }
        });

        //滑动播放点
        mControlView.setOnSeekListener(new ControlView.OnSeekListener() {

            // Moves the bar to the drop point first. A completed player is not sought; only the
            // seek flag is cleared, and both paths end with inSeek false.
            @Override
            public void onSeekEnd(int position) {
                if (mControlView != null) {
                    mControlView.setVideoPosition(position);
                }
                if (mVideoPlayer.isCompleted()) {
                    inSeek = false;
                } else {
                    mVideoPlayer.seekTo(position);
                    inSeek = false;
                }
            }

            @Override
            public void onSeekStart(int position) {
                inSeek = true;
            }

            @Override
            public void onProgressChanged(int seekBarProgress) {

            }
        });

        //锁屏按钮
        mControlView.setOnScreenLockClickListener(new ControlView.OnScreenLockClickListener() {
            // Toggles the full-screen lock against its current value.
            @Override
            public void onClick() {
                lockScreen(!mIsFullScreenLocked);
            }
        });

        //按屏幕方向
        mControlView.setOnScreenModeClickListener(new ControlView.OnScreenModeClickListener() {
            // Enters or leaves full screen and saves the Activity's requested orientation so that
            // leaving can restore it. Example: with auto-rotate on and PORTRAIT requested, the
            // first tap stores PORTRAIT in currentScreenMode, requests LANDSCAPE and calls
            // changedToLandForwardScape(true). The next tap, now in Full, takes the last branch,
            // requests PORTRAIT and calls changedToPortrait(false).
            @Override
            public void onClick() {
                //开启屏幕旋转
                int flag = 1;
                // Reads the system auto-rotate setting. If it cannot be found, flag keeps its
                // default of 1 and the code behaves as if auto-rotate were on.
                try {
                    flag = Settings.System.getInt(mContext.getContentResolver(),
                            Settings.System.ACCELEROMETER_ROTATION);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
                if (flag == 1) {
                    if (mCurrentScreenMode == AliyunScreenMode.Small) {
                        // The cast needs the controller to have been built with an Activity
                        // context.
                        currentScreenMode = ((Activity) getContext()).getRequestedOrientation();
                        // Only this auto-rotate branch reports the saved orientation to
                        // onScreenModeClickListener.
                        if (onScreenModeClickListener != null) onScreenModeClickListener.fullScreenModeeClick(currentScreenMode);
                        if (currentScreenMode == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                            if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
                                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            // A saved reverse-landscape request stays reverse landscape, and every
                            // other saved value is switched to plain landscape below.
                            changedToLandReverseScape(false);
                        } else {
                            if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            changedToLandForwardScape(true);
                        }
                    } else {
                        // Restores whichever orientation was saved on entry. Only the
                        // reverse-landscape case calls changedToPortrait with true.
                        if (currentScreenMode == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                            if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
                                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            changedToPortrait(true);
                        } else if (currentScreenMode == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            changedToPortrait(false);
                        } else {
                            if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            changedToPortrait(false);
                        }
                    }
                } else {
                    // With auto-rotate off, entering full screen always requests plain landscape
                    // and no screen-mode callback is made.
                    if (mCurrentScreenMode == AliyunScreenMode.Small) {
                        currentScreenMode = ((Activity) getContext()).getRequestedOrientation();
                        if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        changedToLandForwardScape(true);
                    } else {
                        // The saved orientation is restored as in the auto-rotate case, then
                        // changedToPortrait(false) runs for all three outcomes.
                        if (currentScreenMode == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                            if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
                                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        } else if (currentScreenMode == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else {
                            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        changedToPortrait(false);
                    }
                }

            }
        });

        //竖屏返回
        mControlView.setOnBackClickListener(new ControlView.OnBackClickListener() {
            // In Full, restores the orientation saved when entering and switches to portrait with
            // isGravity true. In Small, finishes the hosting Activity.
            @Override
            public void onClick() {
                //开启屏幕旋转
                int flag = 1;
                try {
                    flag = Settings.System.getInt(mContext.getContentResolver(),
                            Settings.System.ACCELEROMETER_ROTATION);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
                // The auto-rotate on and off branches below run the same steps.
                if (flag == 1) {

                    if (mCurrentScreenMode == AliyunScreenMode.Full) {
                        if (currentScreenMode == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                            if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
                                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        } else if (currentScreenMode == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else {
                            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        changedToPortrait(true);
                    } else if (mCurrentScreenMode == AliyunScreenMode.Small) {
                        // The instanceof check leaves a non-Activity context untouched here
                        // instead of failing a cast.
                        Context context = getContext();
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                } else {
                    if (mCurrentScreenMode == AliyunScreenMode.Full) {
                        if (currentScreenMode == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                            if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
                                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        } else if (currentScreenMode == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else {
                            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        changedToPortrait(true);
                    } else if (mCurrentScreenMode == AliyunScreenMode.Small) {
                        Context context = getContext();
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                }
            }
        });

        //截屏
        mControlView.setOnScreenShotClickListener(new ControlView.OnScreenShotClickListener() {
            @Override
            public void onScreenShotClick() {
                // Does nothing when no player is attached.
                snapShot();
            }
        });

        //设置倍数
        mControlView.setOnSpeedClickListener(new ControlView.OnSpeedClickListener() {
            @Override
            public void onSpeedClick() {
                // The picker is always opened in Small mode, whatever the current screen mode is.
                mSpeedView.show(AliyunScreenMode.Small);
            }
        });

        //购买
        mControlView.setOnTrailerViewClickListener(new ControlView.OnTrailerViewClickListener() {
            @Override
            public void onOpenVipClick() {
                if (onOpenNewClicklistener != null) onOpenNewClicklistener.onOpenNewClick();
            }
        });
    }

    /**
     * Pushes the lock state to the control and gesture views. It does not change the screen mode
     * itself; the flag only takes effect on later calls to changedToPortrait and changeScreenMode.
     */
    public void lockScreen(boolean isLock) {
        this.mIsFullScreenLocked = isLock;
        if (mControlView != null) {
            mControlView.setScreenLockStatus( mIsFullScreenLocked);
        }

        if (mGestureView != null) {
            mGestureView.setScreenLockStatus( mIsFullScreenLocked);
        }
    }

    public void snapShot() {
        if (mVideoPlayer != null) {
            mVideoPlayer.snapshot();
        }
    }

    /**
     * Only a single tap acts: it shows the control view when that view is not visible and hides it
     * otherwise. The other gesture callbacks are empty.
     */
    private void initGestureView() {
        mGestureView = new GestureView(getContext());
        addSubView(mGestureView);
        mGestureView.setOnGestureListener(new GestureView.GestureListener() {
            @Override
            public void onSingleTap() {
                if (mControlView != null) {
                    if (mControlView.getVisibility() != View.VISIBLE) {
                        mControlView.show();
                    } else {
                        mControlView.hide(ViewAction.HideType.Normal);
                    }
                }
            }

            @Override
            public void onDoubleTap() {

            }

            @Override
            public void onGestureEnd() {

            }

            @Override
            public void onLeftVerticalDistance(float delatY, float deltaX) {

            }

            @Override
            public void onHorizontalDistance(float delatY, float deltaX) {

            }

            @Override
            public void onRightVerticalDistance(float delatY, float deltaX) {

            }
        });
    }

    /**
     * The listener is set before the view is added, so the tips view is complete when it joins the
     * layout.
     */
    private void initTipsView() {
        mTipsView = new TipsView(getContext());
        mTipsView.setOnTipClickListener(new TipsView.OnTipClickListener() {
            @Override
            public void onContinuePlay() {
                // Same state dispatch as startPlay but without the 4G check: start from idle,
                // pause while playing, restart from paused.
                mTipsView.hideAll();
                if (mVideoPlayer.isIdle()) {
                    mTipsView.showNetLoadingTipView();
                    mVideoPlayer.start();
                } else if (mVideoPlayer.isPlaying()) {
                    mVideoPlayer.pause();
                } else if (mVideoPlayer.isPaused()) {
                    mTipsView.showNetLoadingTipView();
                    mVideoPlayer.restart();
                }
            }

            @Override
            public void onStopPlay() {
                // Releases the player through stop() and then finishes the hosting Activity when
                // the context is one.
                mTipsView.hideAll();
                stop();
                Context context = getContext();
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onRetryPlay() {
                reTry();
            }

            @Override
            public void onReplay() {
                rePlay();
            }

            @Override
            public void onRefreshSts() {

            }

        });

        addSubView(mTipsView);
    }

    /**
     * Starts hidden; the trailer tip is shown from stateCompleted or when a position event reaches
     * the preview limit.
     */
    private void initTrailersView() {
        mTrailersView = new TrailersView(getContext());
        addSubView(mTrailersView);
        mTrailersView.hideAll();
        mTrailersView.setOnTrailerViewClickListener(new TrailersView.OnTrailerViewClickListener() {
            @Override
            public void onTrailerPlayAgainClick() {
                // After replaying, the bars are blocked again until onPlayStateChanged allows
                // them.
                rePlay();
                mControlView.setControlBarCanShow(false);
                mControlView.setTitleBarCanShow(false);
                mTrailersView.hideAll();
            }

            @Override
            public void onOpenVipClick() {
                if (onOpenNewClicklistener != null) onOpenNewClicklistener.onOpenNewClick();
            }

            @Override
            public void onBackClick() {
            }
        });
    }

    public interface OnOpenNewClicklistener {
        void onOpenNewClick();
    }


    /**
     * Only direct children that implement ITheme are themed; nested views are not visited here.
     */
    public void setTheme(AliyunVodPlayerView.Theme theme) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child instanceof ITheme) {
                ((ITheme) child).setTheme(theme);
            }
        }
    }

    /**
     * Shows the back button and switches to Full. The listener then receives mCurrentScreenMode,
     * which the lock may also have forced to Full.
     */
    public void changedToLandForwardScape(boolean isGravity) {
        mControlView.showBackButton();
        changeScreenMode(AliyunScreenMode.Full, false);
        if (orientationChangeListener != null) {
            orientationChangeListener.orientationChange(isGravity, mCurrentScreenMode);
        }
    }

    public void changedToLandReverseScape(boolean isGravity) {
        mControlView.showBackButton();
        changeScreenMode(AliyunScreenMode.Full, true);
        if (orientationChangeListener != null) {
            orientationChangeListener.orientationChange(isGravity, mCurrentScreenMode);
        }
    }

    /**
     * While the full-screen lock is on, it returns with no UI change and no listener call.
     */
    @Override
    public void changedToPortrait(boolean isGravity) {
        if (mIsFullScreenLocked) {
            return;
        }

        mControlView.hideBackButton();
        mControlView.hideMoreButton();
        LogUtils.d("video player controller : current screen Mode :"+ mCurrentScreenMode);
        changeScreenMode(AliyunScreenMode.Small, isGravity);

        if (orientationChangeListener != null) {
            orientationChangeListener.orientationChange(isGravity, mCurrentScreenMode);
        }
    }

    /**
     * The lock overrides the request with Full. mCurrentScreenMode is written only when the
     * requested mode differs from it. Example: locked in Full with Small requested, the modes
     * differ, so Full is written again and the views are told Full.
     */
    public void changeScreenMode(AliyunScreenMode screenMode, boolean isGravity) {
        AliyunScreenMode finalScreenMode;
        if (mIsFullScreenLocked) {
            finalScreenMode = AliyunScreenMode.Full;
        } else {
            finalScreenMode = screenMode;
        }

        if (screenMode != mCurrentScreenMode) {
            mCurrentScreenMode = finalScreenMode;
        }

        if (mControlView != null) {
            mControlView.setScreenModeStatus( finalScreenMode);
        }

        if (mSpeedView != null) {
            mSpeedView.setScreenMode( finalScreenMode);
        }

        // The player is switched only when the context is an Activity, and mVideoPlayer must be
        // attached by then.
        Context context = getContext();
        if (context instanceof Activity) {
            if (finalScreenMode == AliyunScreenMode.Full) {
                mVideoPlayer.ScreenFull();
                // The speed picker is closed whenever full screen is applied.
                mSpeedView.hide();
            } else if (finalScreenMode == AliyunScreenMode.Small) {
                mVideoPlayer.ScreenSmall();
            }
        }
    }

    public LockPortraitListener getLockPortraitMode() {
        return mLockPortraitListener;
    }

    /**
     * The first argument receives the isGravity flag that the changedTo* methods were called with.
     */
    public interface OnOrientationChangeListener {
        void orientationChange(boolean fromPortraitOrLandscape, AliyunScreenMode currentMode);
    }

    public void setOrientationChangeListener(OnOrientationChangeListener listener) {
        this.orientationChangeListener = listener;
    }

    /**
     * -1 is MATCH_PARENT in both directions, so every child fills the controller.
     */
    private void addSubView(View view) {
        addView(view, new RelativeLayout.LayoutParams(-1, -1));
    }


    /**
     * The cast to int truncates, and values above Integer.MAX_VALUE wrap.
     */
    @Override
    public void setLength(long length) {
        totalTime = (int) length;
    }


    @Override
    public void setVideoPlayer(InterVideoPlayer videoPlayer) {
        super.setVideoPlayer(videoPlayer);
    }

    @Override
    public boolean getLock() {
        return mIsLock;
    }


    /**
     * With the lock on, the event is not consumed and the superclass never sees it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !getLock() && super.onTouchEvent(ev);
    }

    /**
     * Dispatches on the numeric state. 2 and 3 both mark the bar Playing and allow the bars, but
     * only 2 also hides the trailer view. 4 and 5 mark it NotPlaying, 6 and 7 go to handlers, and
     * any other value is ignored.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case 1:
                mTrailersView.hideAll();
                break;
            case 2:
                mTipsView.hideAll();
                mTrailersView.hideAll();
                if (mControlView != null) {
                    mControlView.setControlBarCanShow(true);
                    mControlView.setTitleBarCanShow(true);
                    mControlView.setPlayState(ControlView.PlayState.Playing);
                }
                break;
            case 3:
                mTipsView.hideAll();

                if (mControlView != null) {
                    mControlView.setControlBarCanShow(true);
                    mControlView.setTitleBarCanShow(true);
                    mControlView.setPlayState(ControlView.PlayState.Playing);
                }
                break;
            case 4:
            case 5:
                if (mControlView != null) {
                    mControlView.setControlBarCanShow(true);
                    mControlView.setTitleBarCanShow(true);
                    mControlView.setPlayState(ControlView.PlayState.NotPlaying);
                }
                break;
            case 6:
                stateCompleted();
                break;
            case 7:
                stateError();
                break;
            default:
                break;
        }
    }

    /**
     * With a preview limit, the player is stopped but not released, the trailer tip appears and
     * the bars are blocked. Without one, the player is stopped and released.
     */
    private void stateCompleted() {
        if (mFreeDuration > 0) {
            mVideoPlayer.stop();

            if (mTrailersView != null) {
                mTrailersView.trailerPlayTipsIsShow(false);
                mControlView.setControlBarCanShow(false);
                mControlView.setTitleBarCanShow(false);
            }

        } else {
            mVideoPlayer.stop();
            mVideoPlayer.release();
        }
    }

    private void stateError() {

    }


    @Override
    public void destroy() {
    }

    /**
     * Clears position and seek state, shows the cover, blocks the bars and releases the player.
     * Only the bar's speed label returns to Normal; no rate is sent to the player.
     */
    @Override
    public void reset() {
        mVideoBufferedPosition = 0;
        mCurrentPosition = 0;
        inSeek = false;
        mCoverPictureView.setVisibility(View.VISIBLE);
        mControlView.setSpeedText(SpeedView.SpeedValue.Normal);
        mControlView.setControlBarCanShow(false);
        mControlView.setTitleBarCanShow(false);
        mTrailersView.hideAll();
        stop();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {

    }

    /**
     * 开始播放
     */
    @Override
    public void startPlay() {
        // On 4G, only a network tip is shown and the player is left alone. Otherwise the player's
        // state picks the action, so a playing video is paused.
        if (NetworkUtils.is4G()) {
            mTipsView.showNetChangeNoBackTipView();
        } else {
            if (mVideoPlayer.isIdle()) {
                mTipsView.showNetLoadingTipView();
                mVideoPlayer.start();
            } else if (mVideoPlayer.isPlaying()) {
                mVideoPlayer.pause();
            } else if (mVideoPlayer.isPaused()) {
                mTipsView.showNetLoadingTipView();
                mVideoPlayer.restart();
            }
        }
    }

    /**
     * Uses restart rather than start, which is how the play button, rePlay and reTry resume.
     */
    public void start() {
        if (mVideoPlayer == null) {
            return;
        }
        mVideoPlayer.restart();
    }

    /**
     * Has no effect unless the player reports it is playing.
     */
    public void pause() {
        if (mVideoPlayer.isPlaying()) {
            mVideoPlayer.pause();
        }
    }

    /**
     * Releases the player instead of just stopping it; reset and onStopPlay rely on this.
     */
    private void stop() {
        if (mVideoPlayer != null) {
            mVideoPlayer.releasePlayer();
        }
    }

    /**
     * With a preview limit, totalTime replaces the reported duration when it is at least that
     * duration minus 1000. Example: totalTime 60000 and reported 60500 give 60000 >= 59500, so
     * duration becomes 60000 and is written back into mediaInfo.
     */
    @Override
    public void setMediaInfo(MediaInfo mediaInfo) {
        if (mFreeDuration > 0 && totalTime >= mediaInfo.getDuration() - 1000) {
            duration = totalTime;
            mediaInfo.setDuration(duration);
        } else {
            duration = mediaInfo.getDuration();
        }

        mControlView.setMediaInfo(mediaInfo, "FD");
        // Reads mediaInfo after the possible write above, so the seek bar uses the same duration.
        mControlView.setMutiSeekBarInfo(0, mediaInfo.getDuration(), MutiSeekBarView.AdvPosition.ONLY_START);
        mControlView.hideNativeSeekBar();
        // Shows the trailer bar from position 0 only when both the preview limit and duration are
        // positive; otherwise it is hidden.
        if (mFreeDuration > 0 && duration > 0) {
            mControlView.showTrailerView(mFreeDuration, 0, duration);

        } else {
            mControlView.hideTrailerView();
        }
    }

    @Override
    public void setLength(String length) {
    }

    /**
     * Dispatches on the info code: auto-play start marks the bar Playing, and buffered and current
     * positions are stored and shown.
     */
    @Override
    public void sourceVideoPlayerInfo(InfoBean bean) {
        if (bean.getCode() == InfoCode.AutoPlayStart) {
            if (mControlView != null) {
                mControlView.setPlayState(ControlView.PlayState.Playing);
            }
        } else if (bean.getCode() == InfoCode.BufferedPosition) {
            mVideoBufferedPosition = bean.getExtraValue();
            mControlView.setVideoBufferPosition((int) mVideoBufferedPosition);
        } else if (bean.getCode() == InfoCode.CurrentPosition) {
            mCurrentPosition = bean.getExtraValue();
            if (mControlView != null) {
                mControlView.setOtherEnable(true);
                // The trailer bar is refreshed with each new position so it tracks progress
                // against the limit.
                if (mFreeDuration > 0 && duration > 0) {
                    mControlView.showTrailerView(mFreeDuration, mCurrentPosition, duration);
                }
            }
            // The bar follows playback only while the player is playing and the user is not
            // dragging. The same position is passed for both arguments.
            if (mControlView != null && !inSeek && mVideoPlayer.isPlaying()) {
                mControlView.setAdvVideoPosition((int) mCurrentPosition, (int) mCurrentPosition);
            }
            // mFreeDuration is used as a fraction of duration, and playback stops 1000 before the
            // limit. Example: 0.2 × 60000 = 12000, and position 11001 gives 12001 > 12000, so the
            // player stops.
            if (mFreeDuration > 0 && duration > 0) {
                if (mFreeDuration * duration < mCurrentPosition + 1000) {

                    mVideoPlayer.stop();
                    if (mTrailersView != null) {
                        mTrailersView.trailerPlayTipsIsShow(false);
                        mControlView.setControlBarCanShow(false);
                        mControlView.setTitleBarCanShow(false);
                    }
                }
            }
        }
    }

    /**
     * Passed straight to the cover view; the cover becomes visible again on reset.
     */
    @Override
    public void setImage(String coverUrl) {
        mCoverPictureView.setPictureUrl(coverUrl);
    }

    @Override
    public AliyunScreenMode getCurrentScreenMode() {
        return mCurrentScreenMode;
    }

    /**
     * Only the control view is hidden; the gesture view keeps its visibility.
     */
    private void hideGestureAndControlViews() {
        if (mControlView != null) {
            mControlView.hide(ViewAction.HideType.Normal);
        }
    }

    /**
     * Builds a confirm dialog from string resources. Confirming runs the same idle, playing and
     * paused dispatch as startPlay without a loading tip, and cancelling only closes the dialog.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(mContext.getResources().getString(R.string.alivc_net_state_mobile))
                .setPositiveButton(mContext.getResources().getString(R.string.alivc_net_state_mobile_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (mVideoPlayer.isIdle()) {
                            mVideoPlayer.start();
                        } else if (mVideoPlayer.isPlaying()) {
                            mVideoPlayer.pause();
                        } else if (mVideoPlayer.isPaused()) {
                            mVideoPlayer.restart();
                        }
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(mContext.getResources().getString(R.string.cancle), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Resets the control bar, shows the loading tip and resumes via restart, then re-enables the
     * other controls.
     */
    public void rePlay() {
        if (mControlView != null) {
            mControlView.reset();
        }
        if (mVideoPlayer != null) {
            if (mTipsView != null) {
                mTipsView.showNetLoadingTipView();
            }
            start();
        }
        mControlView.setOtherEnable(true);
    }

    public void reTry() {
        // The position is read before reset so it can be written back to the bar afterwards.
        int position = mControlView.getVideoPosition();
        if (mTipsView != null) {
            mTipsView.hideAll();
        }
        if (mControlView != null) {
            mControlView.reset();
            mControlView.setVideoPosition(position);
        }
        if (mVideoPlayer != null) {
            if (mTipsView != null) {
                mTipsView.showNetLoadingTipView();
            }
            start();
        }
    }

    /**
     * A positive value shows the trailer bar at once. Zero or a negative value leaves it unchanged
     * here, and setMediaInfo hides it later.
     */
    public void setFreeDuration(double duration) {
        this.mFreeDuration = duration;
        if (mFreeDuration > 0) {
            mControlView.showTrailerView();
        }
    }

    /**
     * Leaves an error tip in place. Otherwise it pauses, shows the network-change tip and hides
     * the controls.
     */
    private void onWifiTo4G() {
        if (mTipsView.isErrorShow()) {
            return;
        }
        pause();
        if (mTipsView != null) {
            mTipsView.showNetChangeTipView();
            mControlView.hide(ViewAction.HideType.Normal);
        }
    }

    /**
     * Hides the network error tip unless an error tip is already showing.
     */
    private void on4GToWifi() {
        if (mTipsView.isErrorShow()) {
            return;
        }
        if (mTipsView != null) {
            mTipsView.hideNetErrorTipView();
        }
    }

    public void setOnOpenNewClicklistener(OnOpenNewClicklistener onOpenNewClicklistener) {
        this.onOpenNewClicklistener = onOpenNewClicklistener;
    }

    public void setOnPlayListener(CoverPictureView.OnPlayListener onPlayListener) {
        this.mOnPlayListener = onPlayListener;
    }

    /**
     * Receives the orientation the Activity had requested before entering full screen.
     */
    public interface OnScreenModeClickListener{
        void fullScreenModeeClick(int screenMode);
    }

    public OnScreenModeClickListener onScreenModeClickListener;
    public void setFullScreenModeClick(OnScreenModeClickListener onScreenModeClickListener){
        this.onScreenModeClickListener = onScreenModeClickListener;
    }
}
