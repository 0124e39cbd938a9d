/*
 * Plays a locally stored video in an Aliyun player view that is locked to full screen mode, with a
 * presenter supplying the source, marquee text and seek position. initView keeps the screen on,
 * picks the status bar style from night mode, and then wires the player listeners. Those listeners
 * are nested classes that hold only a weak reference back to the fragment, so a callback that
 * arrives after the fragment has been collected does nothing. The lifecycle methods forward to the
 * player. onStop saves progress, and onDestroyView releases the player and the M3u8Server that
 * playLocalVideo starts.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import com.aliyun.player.IPlayer
import com.aliyun.player.source.UrlSource
import com.aliyun.utils.VcPlayerLog
import com.blankj.utilcode.util.LogUtils
import com.jaeger.library.StatusBarUtil
import com.lorlezo.aliyunplayer.listener.OnCompletedListener
import com.lorlezo.aliyunplayer.listener.OnSnapShotListener
import com.lorlezo.aliyunplayer.util.AliyunScreenMode
import com.lorlezo.aliyunplayer.videoChace.M3u8Server
import com.lorlezo.aliyunplayer.view.control.ControlView
import com.lorlezo.aliyunplayer.widget.AliyunVodPlayerView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.greendao.gen.VideoSpeedOfProgressBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.util.DonwloadSaveImg
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.R
import com.lorlezo.module_my.contract.LocalVideoPlayContract
import com.lorlezo.module_my.presenter.LocalVideoPlayPresenter
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.fragment_local_video_play.*
import org.greenrobot.eventbus.EventBus

class LocalVideoPlayFragment : BasePresenterFragment<String, LocalVideoPlayContract.View, LocalVideoPlayContract.Presenter>(), LocalVideoPlayContract.View {

    /**
     * The concrete presenter type is kept, so fragment code can call presenter methods that are
     * missing from IPresenter; getPresenter returns this same instance.
     */
    var mPresenter: LocalVideoPlayPresenter = LocalVideoPlayPresenter()

    override fun getPresenter(): IPresenter<LocalVideoPlayContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_local_video_play
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        // Cleared again in onDestroyView, so the screen stays awake only while this view exists.
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (NightModeUtil.isNightMode()) {
            StatusBarUtil.setLightMode(mActivity)
        } else {
            StatusBarUtil.setDarkMode(mActivity)
        }
        initListener()
    }

    private fun initListener() {
        //设置屏幕亮度监听
        player.setOnScreenBrightness(PlayerControlViewScreenBrightnessListener(this))

        //设置视频播放结束监听
        player.setOnCompletionListener(PlayerCompletionListener(this))

        //播放截图
        player.setOnSnapShotListener(PlayerSnapShotListener(this))

        //设置自定义回退按钮的点击监听
        player.mControlView.setOnBackClickListener(object : ControlView.OnBackClickListener {
            override fun onClick() {
                finishActivity()
            }
        })

        //全屏切换。
        player.changeScreenMode(AliyunScreenMode.Full, false)
        // The player is switched to full mode without the orientation listener, and the screen
        // mode button is hidden, so neither rotation callbacks nor that button can switch the mode
        // back.
        val mOrientationWatchDog = player.mOrientationWatchDog
        mOrientationWatchDog?.setOnOrientationListener(null)
        player.mControlView?.hideScreenModeBtn()


        // Once the player's adv completion callback fires, the media duration goes to the
        // presenter so it can seek to the saved history position; if mediaInfo or duration is
        // null, no seek happens.
        player.setAdvCompletedListener(object : OnCompletedListener {
            override fun onCompleted() {
                LogUtils.i("huanghai", "setAdvCompletedListener")
                var duration = player?.mediaInfo?.duration
                if (duration != null) {
                    mPresenter.seekToHistoryPosition(duration)
                }
            }
        })

        // The cast requires the player's parent to be a LinearLayout; any other parent throws
        // ClassCastException here and again in onConfigurationChanged.
        val layoutParams = player.layoutParams as LinearLayout.LayoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        player.layoutParams = layoutParams
    }

    /**
     * Lets the presenter read the launching activity's extras through the contract view.
     */
    override fun getIntent(): Intent {
        return mActivity.intent
    }

    override fun setMarqueeText(text: String) {
        player.setMarqueeText(text)
    }

    override fun onResume() {
        super.onResume()
        player?.onResume()
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onStop() {
        super.onStop()
        // Posts a plain string event, so any subscriber to String events on the default bus can
        // refresh its video list.
        EventBus.getDefault().post("video_list_data_changes")
        if (player != null) {
            player.onStop()
            // The position is truncated to Int before it is saved together with the total
            // duration.
            mPresenter.addSpeedProgressToDb(player.currentPosition.toInt(), player.duration)
        }
    }

    /**
     * The player is destroyed before the local server is finished, and both happen before super
     * tears down the view.
     */
    override fun onDestroyView() {
        mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        player?.onDestroy()
        M3u8Server.finish()
        super.onDestroyView()
    }


    override fun playLocalVideo(urlSource: UrlSource) {
        // The local server is started for the current media id before the source is set, and it is
        // finished in onDestroyView.
        M3u8Server.execute(mPresenter.getMediaId())//执行本地播放服务

        player.setLocalSource(urlSource)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        player?.let {
            // Orientation is read from resources rather than newConfig. Portrait drops the
            // fullscreen flag and shows the system bars. Landscape hides the status and navigation
            // bars in sticky immersive mode, except on devices that isStrangePhone matches.
            val orientation = resources.configuration.orientation
            val layoutParams = it.layoutParams as LinearLayout.LayoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.layoutParams = layoutParams
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                player.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (!isStrangePhone()) {
                    mActivity.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    player.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                }
            }
        }
    }

    private fun isStrangePhone(): Boolean {
        // Matching ignores case. Because && binds tighter than ||, "V4" and "m1metal" match only
        // together with their manufacturer, while the other device codes match on the device code
        // alone.
        val isStrange = ("mx5".equals(Build.DEVICE, ignoreCase = true) || "Redmi Note2".equals(Build.DEVICE, ignoreCase = true)
                || "Z00A_1".equals(Build.DEVICE, ignoreCase = true) || "hwH60-L02".equals(Build.DEVICE, ignoreCase = true)
                || "hermes".equals(Build.DEVICE, ignoreCase = true)
                || "V4".equals(Build.DEVICE, ignoreCase = true) && "Meitu".equals(Build.MANUFACTURER, ignoreCase = true)
                || "m1metal".equals(Build.DEVICE, ignoreCase = true) && "Meizu".equals(Build.MANUFACTURER, ignoreCase = true))
        VcPlayerLog.e("lfj1115 ", " Build.Device = " + Build.DEVICE + " , isStrange = " + isStrange)
        return isStrange
    }


    /**
     * 保存播放截图
     */
    private fun saveSnapShotImg(bitmap: Bitmap?) {
        DonwloadSaveImg.donwloadImg(mActivity, bitmap)
    }

    /**
     * 设置屏幕亮度
     */
    private fun onScreenBrightness(brightness: Int) {
        // The same value is applied both to the player view and to the activity window.
        player?.let {
            it.setScreenBrightness(brightness)
            setWindowBrightness(brightness)
        }
    }

    /**
     * 设置应用窗口亮度
     */
    private fun setWindowBrightness(brightness: Int) {
        val window = mActivity.window
        val lp = window.attributes
        // Maps the 0–255 range onto the window's 0.0–1.0 scale; for example, 128 becomes 128 / 255
        // ≈ 0.502. Values outside that range are not clamped.
        lp.screenBrightness = brightness / 255.0f
        window.attributes = lp
    }

    private fun onPlayerCompletion() {
        // Finds the progress row for the current user, this media id and course type "1".
        // greenDAO's unique() returns null when no row matches and throws when more than one
        // matches.
        val bean = SqLiteHelper.getVideoSpeedOfProgressDao().queryBuilder()
                .where(VideoSpeedOfProgressBeanDao.Properties.Big_user_id.eq(UserUtils.bigUserID), VideoSpeedOfProgressBeanDao.Properties.Media_id.eq(mPresenter.getMediaId()),
                        VideoSpeedOfProgressBeanDao.Properties.Course_type.eq("1")).unique()
        if (bean != null) {
            // Both progress fields are reset to zero and the row is written back with
            // insertOrReplace.
            bean.progress = 0
            bean.current_progress = 0
            SqLiteHelper.getVideoSpeedOfProgressDao().insertOrReplace(bean)
        }
    }

    /**
     * 播放截图监听。
     */
    class PlayerSnapShotListener(localVideoPlayFragment: LocalVideoPlayFragment) : OnSnapShotListener {
        /**
         * Held weakly so the player does not keep the fragment alive; once it has been collected,
         * get() returns null and the snapshot is dropped.
         */
        private val mWeakReference: WeakReference<LocalVideoPlayFragment> = WeakReference(localVideoPlayFragment)

        override fun onSnapShot(bitmap: Bitmap?, width: Int, height: Int) {
            val fragment = mWeakReference.get()
            fragment?.saveSnapShotImg(bitmap)
        }
    }


    /**
     * 自定义的亮度调节监听。
     */
    class PlayerControlViewScreenBrightnessListener(netVideoPlayFragment: LocalVideoPlayFragment) : AliyunVodPlayerView.OnScreenBrightnessListener {
        private val weakReference: WeakReference<LocalVideoPlayFragment> = WeakReference(netVideoPlayFragment)
        override fun onScreenBrightness(brightness: Int) {
            // Despite its name, this variable holds the fragment, not the player view.
            val player = weakReference.get()
            player?.onScreenBrightness(brightness)
        }
    }

    class PlayerCompletionListener(netVideoPlayFragment: LocalVideoPlayFragment) : IPlayer.OnCompletionListener {
        private val mWeakReference: WeakReference<LocalVideoPlayFragment> = WeakReference(netVideoPlayFragment)

        /**
         * Only resets the stored progress; the player view is not touched here.
         */
        override fun onCompletion() {
            val player = mWeakReference.get()
            player?.onPlayerCompletion()
        }
    }

    /**
     * Called by the presenter; the position is passed to the player unchanged.
     */
    override fun seekToPosition(position: Int) {
        player.seekTo(position)
    }
}
