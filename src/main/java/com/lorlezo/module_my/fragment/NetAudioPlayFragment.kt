/*
 * Drives an audio playback screen on top of a player shared across the app
 * (BaseApplication.mp3MediaPlayer), with the presenter supplying the title, cover, URL, collect
 * state and saved progress. initView sets up the spinning cover and speed popup, then initListener
 * wires the buttons and registers player callbacks. Those callbacks update the seek bar, time
 * labels and playState, which the button handlers read back. A FileDownloadService is bound in
 * onCreateView and unbound in onDestroyView, where the player callbacks are also cleared and the
 * shared player is stopped and reset.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.SeekBar

import com.aliyun.player.IPlayer
import com.aliyun.player.bean.InfoBean
import com.aliyun.player.bean.InfoCode
import com.aliyun.player.source.UrlSource
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.jaeger.library.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.service.FileDownloadService
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.module_course.R
import com.lorlezo.module_course.widget.AudioSpeedPopupWindow
import com.lorlezo.module_my.contract.NetAudioPlayContract
import com.lorlezo.module_my.presenter.NetAudioPlayPresenter
import com.wind.me.xskinloader.SkinManager

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_net_audio_play.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NetAudioPlayFragment : BasePresenterFragment<String, NetAudioPlayContract.View, NetAudioPlayContract.Presenter>(), NetAudioPlayContract.View {
    /**
     * Last state the player reported through onStateChanged, as an IPlayer state constant; the
     * play button uses it to choose between pause, resume or a toast.
     */
    private var playState = 0
    /**
     * Set only while the download service is bound; showDownInService checks it for null before
     * use.
     */
    private var mService: FileDownloadService? = null
    /**
     * Drag target on the seek bar. It is cleared to 0 when a touch starts and written only by
     * user-driven changes, so onStopTrackingTouch can tell whether the user actually moved the
     * thumb.
     */
    var seekPosition = 0
    private lateinit var animation: Animation
    var mPresenter = NetAudioPlayPresenter()
    /**
     * Its callbacks fill and clear mService; the same instance must be passed to both bindService
     * and unbindService.
     */
    var mConnection = DownServiceConnection()
    override fun getPresenter(): IPresenter<NetAudioPlayContract.View> = mPresenter
    override fun initLayoutId(): Int = R.layout.fragment_net_audio_play
    /**
     * Runs after the layout is inflated. It starts the cover rotation with a linear interpolator
     * for a constant spin, shows the shared player's current speed, then wires every listener.
     */
    @SuppressLint("CheckResult", "SetTextI18n")
    override fun initView() {
        super.initView()
        if (NightModeUtil.isNightMode()) {
            StatusBarUtil.setLightMode(mActivity)
        } else {
            StatusBarUtil.setDarkMode(mActivity)
        }
        mSpeedPop = AudioSpeedPopupWindow(mActivity)
        animation = AnimationUtils.loadAnimation(mActivity, R.anim.anim_audio_arrow_icon)
        val interpolator = LinearInterpolator()
        animation.interpolator = interpolator
        civ_arrow.startAnimation(animation)
        tv_music_speed.text = "${BaseApplication.mp3MediaPlayer.speed}X"
        initListener()
    }

    /**
     * Binds the download service before the view is built so mService may be ready by the time a
     * download is requested; the binding is undone in onDestroyView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        intentService = Intent(mActivity, FileDownloadService::class.java)
        mActivity.bindService(intentService, mConnection, Context.BIND_AUTO_CREATE)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Registers click handlers and player callbacks. Every click stream uses throttleFirst(300
     * ms), so only the first tap in each 300 ms window is acted on and rapid double taps cannot
     * fire an action twice.
     */
    @SuppressLint("CheckResult")
    private fun initListener() {
        RxView.clicks(rl_back).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            finishActivity()
        }
        // Called by the popup with the chosen speed: the label and the player speed are updated
        // together, then the popup closes.
        mSpeedPop.mSpeedListener = {
            tv_music_speed.text = "${it}X"
            BaseApplication.mp3MediaPlayer.setSpeed(it)
            mSpeedPop.dismiss()
        }
        RxView.clicks(iv_play_state).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            // Started and prepared both pause; paused resumes; stopped only shows a toast. Any
            // other state, completion included, does nothing.
            when (playState) {
                IPlayer.started -> {
                    BaseApplication.mp3MediaPlayer.pause()
                }
                IPlayer.prepared -> {
                    BaseApplication.mp3MediaPlayer.pause()
                }
                IPlayer.stopped -> {
                    ToastUtils.showShort("已经结束")
                }
                IPlayer.paused -> {
                    BaseApplication.mp3MediaPlayer.start()
                }
            }
        }
        RxView.clicks(tv_back_off).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            // Jumps back 15 * 1000 position units and clamps at 0. For example, progress 10000
            // seeks to 0, while progress 40000 seeks to 25000.
            if (myseekbar.progress <= 15 * 1000) {
                BaseApplication.mp3MediaPlayer.seekTo(0)
            } else {
                BaseApplication.mp3MediaPlayer.seekTo((myseekbar.progress - 15 * 1000).toLong())
            }
            // A seek made while paused also resumes playback, so the jump is heard at once.
            if (playState == IPlayer.paused) {
                BaseApplication.mp3MediaPlayer.start()
            }
        }
        RxView.clicks(tv_forward).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            // Jumps forward 15 * 1000 units and clamps at the seek bar max (the track duration).
            // With max 200000 and progress 190000, 205000 is past the end, so it seeks to 200000.
            if (myseekbar.progress + 15 * 1000 >= myseekbar.max) {
                BaseApplication.mp3MediaPlayer.seekTo(myseekbar.max.toLong())
            } else {
                BaseApplication.mp3MediaPlayer.seekTo((myseekbar.progress + 15 * 1000).toLong())
            }
            if (playState == IPlayer.paused) {
                BaseApplication.mp3MediaPlayer.start()
            }
        }
        RxView.clicks(tv_previous).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            // The current position is saved before switching tracks, so progress for the track
            // being left is kept.
            mPresenter.addSpeedProgressToDb(myseekbar.progress, myseekbar.max)
            mPresenter.playPrevious()
        }
        RxView.clicks(tv_next).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            mPresenter.addSpeedProgressToDb(myseekbar.progress, myseekbar.max)
            mPresenter.playNext()
        }
        RxView.clicks(iv_music_speed).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            val location = IntArray(2)
            iv_music_speed.getLocationOnScreen(location)
            mSpeedPop.setSpeed(BaseApplication.mp3MediaPlayer.speed)
            // Places the popup horizontally offset by half its width from the icon's left edge,
            // and above the icon by its own height plus 15 dp.
            mSpeedPop.showAtLocation(iv_music_speed, Gravity.NO_GRAVITY, location[0] - mSpeedPop.width / 2, location[1] - mSpeedPop.height - SizeUtils.dp2px(15f))
        }
        RxView.clicks(iv_music_collect).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            mPresenter.collectAudio()
        }
        // Fires once a new source is ready. The seek bar range becomes the duration, then the
        // presenter decides whether to restore saved progress, which it does through
        // seekToProgress.
        BaseApplication.mp3MediaPlayer.setOnPreparedListener(object : IPlayer.OnPreparedListener {
            override fun onPrepared() {
                tv_left_time.text = TimeUtil.timeParse(0)
                tv_right_time.text = TimeUtil.timeParse(BaseApplication.mp3MediaPlayer.duration)
                myseekbar.max = BaseApplication.mp3MediaPlayer.duration.toInt()
                myseekbar.progress = 0
                mPresenter.isNeedToSeek(myseekbar.max)
            }
        })
        BaseApplication.mp3MediaPlayer.setOnInfoListener(object : IPlayer.OnInfoListener {
            override fun onInfo(bean: InfoBean) {
                // Only position updates are handled: they move the seek bar and the elapsed-time
                // label while playback runs.
                if (bean.code == InfoCode.CurrentPosition) {
                    myseekbar.progress = bean.extraValue.toInt()
                    tv_left_time.text = TimeUtil.timeParse(bean.extraValue)
                }
            }
        })
        BaseApplication.mp3MediaPlayer.setOnLoadingStatusListener(object : IPlayer.OnLoadingStatusListener {
            override fun onLoadingBegin() {

            }

            override fun onLoadingProgress(percent: Int, netSpeed: Float) {

            }

            override fun onLoadingEnd() {

            }
        })
        // Mirrors each reported state into the play/pause icon, playState and the app-wide
        // isVideoPlay flag. Started and prepared count as playing; stopped, completion and paused
        // do not.
        BaseApplication.mp3MediaPlayer.setOnStateChangedListener(object : IPlayer.OnStateChangedListener {
            override fun onStateChanged(newState: Int) {
                when (newState) {
                    IPlayer.started -> {
                        SkinManager.get().setViewBackground(iv_play_state, R.drawable.icon_audio_pause)
                        playState = IPlayer.started
                        BaseApplication.isVideoPlay = true
                    }
                    IPlayer.prepared -> {
                        SkinManager.get().setViewBackground(iv_play_state, R.drawable.icon_audio_pause)
                        playState = IPlayer.prepared
                        BaseApplication.isVideoPlay = true
                    }
                    IPlayer.stopped -> {
                        SkinManager.get().setViewBackground(iv_play_state, R.drawable.icon_audio_play)
                        playState = IPlayer.stopped
                        BaseApplication.isVideoPlay = false
                    }
                    IPlayer.completion -> {
                        SkinManager.get().setViewBackground(iv_play_state, R.drawable.icon_audio_play)
                        playState = IPlayer.completion
                        BaseApplication.isVideoPlay = false
                    }
                    IPlayer.paused -> {
                        SkinManager.get().setViewBackground(iv_play_state, R.drawable.icon_audio_play)
                        playState = IPlayer.paused
                        BaseApplication.isVideoPlay = false
                    }
                }
            }

        })
        // Advances to the next track automatically when the current one ends.
        BaseApplication.mp3MediaPlayer.setOnCompletionListener(object : IPlayer.OnCompletionListener {
            override fun onCompletion() {
                mPresenter.playNext()
            }
        })
        myseekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, progress: Int, fromUser: Boolean) {
//                这个地方我们让他是手动拖动才能动
                if (fromUser) {
                    this@NetAudioPlayFragment.seekPosition = progress
                }
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
                // Resetting here means a tap that never changes the progress leaves seekPosition
                // at 0.
                this@NetAudioPlayFragment.seekPosition = 0

            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
                // If the position is still 0, either the thumb was not dragged or it was dragged
                // to the very start, and no seek is made.
                if (this@NetAudioPlayFragment.seekPosition <= 0) {
                    return
                }
                BaseApplication.mp3MediaPlayer.seekTo(this@NetAudioPlayFragment.seekPosition.toLong())
                tv_left_time.text = TimeUtil.timeParse(this@NetAudioPlayFragment.seekPosition.toLong())
                // Playback starts after a drag even if the player was paused before it.
                BaseApplication.mp3MediaPlayer.start()
            }

        })
    }

    override fun getIntent(): Intent = mActivity.intent

    override fun showTitle(title: String) {
        tv_title.text = title
    }

    /**
     * Sets the download icon and replaces its click handler according to whether the track is
     * already downloaded.
     */
    override fun isLocalAudio(isH: Boolean) {
        if (isH) {
            SkinManager.get().setViewBackground(iv_music_download, R.drawable.icon_audio_down_state_yes)
            iv_music_download.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    ToastUtils.showShort("该音频已经下载")
                }
            })
        } else {
            SkinManager.get().setViewBackground(iv_music_download, R.drawable.icon_audio_down_state_no)
            iv_music_download.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    mPresenter.goToDownAudio()
                    // After a download is requested, the view switches straight to the downloaded
                    // state, so further taps only show a toast instead of queuing the track again.
                    isLocalAudio(true)
                }
            })
        }
    }

    override fun showArrowIcon(icon: String) {
        Glide.with(mActivity).load(icon).apply(GlideHelp.defaultAuidoPlayOptions()).into(civ_arrow)
    }

    /**
     * Sets a new URL source and prepares it asynchronously; playback begins only later, when the
     * prepared callback leads to seekToProgress.
     */
    override fun playAudio(url: String) {
        val source = UrlSource()
        source.uri = url
        BaseApplication.mp3MediaPlayer.setDataSource(source)
        BaseApplication.mp3MediaPlayer.prepare()
    }

    /**
     * progress is a percentage of the duration. For example, progress 40 with duration 300000
     * seeks to 120000. A value of 0, or isSeek false, starts from the current position.
     */
    override fun seekToProgress(progress: Int, isSeek: Boolean) {
        if (isSeek && progress > 0) {
            BaseApplication.mp3MediaPlayer.seekTo(progress * BaseApplication.mp3MediaPlayer.duration / 100)
        }
        BaseApplication.mp3MediaPlayer.start()
        // Each new track resets the speed to 1.0 and refreshes the label, so a speed chosen
        // earlier does not carry over.
        BaseApplication.mp3MediaPlayer.setSpeed(1.0f)
        tv_music_speed.text = "${BaseApplication.mp3MediaPlayer.speed}X"
    }

    override fun onStop() {
        super.onStop()
        // Saves the position whenever the screen leaves the foreground, then posts a string event
        // so other subscribers can refresh their audio lists.
        mPresenter.addSpeedProgressToDb(myseekbar.progress, myseekbar.max)
        EventBus.getDefault().post("audio_list_data_changes")
    }

    private lateinit var intentService: Intent
    private lateinit var mSpeedPop: AudioSpeedPopupWindow

    override fun showDownInService(list: ArrayList<VideoCacheBean>) {
        // If the service is not bound yet, the request is dropped and a failure toast is shown.
        // Otherwise only the first element of the list is written to the cache table, so the list
        // must be non-empty.
        if (this.mService != null) {
            this.mService!!.downVideoListM3u8(list)
            SqLiteHelper.getVideoCacheBeanDao().insertOrReplaceInTx(list[0])
            ToastUtils.showShort("已加入下载列表")
        } else {
            ToastUtils.showShort("下载失败")
        }
    }

    override fun showCollect(isCollect: Boolean) {
        if (isCollect) {
            SkinManager.get().setViewBackground(iv_music_collect, R.drawable.icon_collect_yes)
        } else {
            SkinManager.get().setViewBackground(iv_music_collect, R.drawable.icon_video_collect_no)
        }
    }

    /**
     * Takes the service instance from its local binder on connect and clears it on disconnect.
     */
    inner class DownServiceConnection : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            val binder = service as FileDownloadService.LocalBinder
            this@NetAudioPlayFragment.mService = binder.getService()
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            this@NetAudioPlayFragment.mService = null
        }
    }

    /**
     * The order matters: the service is unbound and every player callback is set to null before
     * the view is gone, so the shared player never calls into destroyed views. The player is then
     * paused, stopped and reset, leaving it idle for its next user.
     */
    override fun onDestroyView() {
        mActivity.unbindService(mConnection)
        animation.cancel()
        BaseApplication.mp3MediaPlayer.setOnPreparedListener(null)
        BaseApplication.mp3MediaPlayer.setOnInfoListener(null)
        BaseApplication.mp3MediaPlayer.setOnStateChangedListener(null)
        BaseApplication.mp3MediaPlayer.setOnCompletionListener(null)
        BaseApplication.mp3MediaPlayer.setOnLoadingStatusListener(null)
        BaseApplication.mp3MediaPlayer.pause()
        BaseApplication.mp3MediaPlayer.stop()
        BaseApplication.mp3MediaPlayer.reset()
        super.onDestroyView()
    }

    /**
     * When a download finishes, the presenter re-reads the download state, which leads to
     * isLocalAudio refreshing the icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun audioEvent(event: String) {
        when (event) {
            "audio_down_success" -> {
                mPresenter.getDownState()
            }
        }
    }
}
