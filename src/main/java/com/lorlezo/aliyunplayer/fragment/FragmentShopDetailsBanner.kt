/*
 * Shows one product-detail banner page as an image loaded with Glide. When the "type" argument is
 * "1", it also shows a play overlay: a throttled tap on it swaps the image for an embedded player
 * streaming the "video_img_url" address. Player callbacks reach the fragment through static nested
 * listener classes that hold only weak references, so the player does not keep a discarded
 * fragment alive. Lifecycle callbacks, visibility hints and a pause event pause or release the
 * player, but only for type "1". When playback completes, the image and overlay come back so the
 * video can be played again.
 */
package com.lorlezo.aliyunplayer.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.aliyun.player.IPlayer
import com.aliyun.player.source.UrlSource
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.aliyunplayer.R
import com.lorlezo.aliyunplayer.constants.PlayParameter
import com.lorlezo.aliyunplayer.util.AliyunScreenMode
import com.lorlezo.aliyunplayer.widget.AliyunVodPlayerView
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.help.GlideHelp
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_shop_details_banner.*
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * des: 商城详情banner
 */
class FragmentShopDetailsBanner : BaseFragment() {

    /**
     * Runs on every construction and writes a global flag, so it also affects any other code that
     * reads PlayParameter.IS_ORIENTATION.
     */
    init {
        PlayParameter.IS_ORIENTATION = false
    }

    companion object {
        /**
         * The three values are stored as arguments and read back from them on each use, so they
         * survive the fragment being recreated from its saved arguments.
         */
        fun newInstance(type: String, url: String, video_img_url: String): FragmentShopDetailsBanner {
            val fragment = FragmentShopDetailsBanner()
            val args = Bundle()
            args.putString("type", type)
            args.putString("url", url)
            args.putString("video_img_url", video_img_url)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_shop_details_banner
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        Glide.with(mActivity)
                .load(
                        arguments?.getString("url")
                )
                .apply(GlideHelp.fitCenterOptions())
                .into(iv_banner)
        // Only the exact string "1" sets up the player and shows the overlay; any other value,
        // including a missing argument, hides the overlay and leaves the player unconfigured.
        if (arguments?.getString("type") == "1") {
            player_banner.setOnScreenBrightness(PlayerControlViewScreenBrightnessListener(this))
            player_banner.setOnCompletionListener(PlayerCompletionListener(this))
            player_banner.setOnPreparedListener(PlayerPreparedListener(this))
            player_banner.setOrientationChangeListener(PlayerOrientationChangeListener(this))
            player_banner.mControlView.hideBackButton()
            player_banner.mControlView.hideScreenModeBtn()
            player_banner.mControlView.setShowSpeed(false)
            rl_play.visibility = View.VISIBLE
        } else {
            rl_play.visibility = View.GONE
        }

        // throttleFirst passes the first tap in each 300 ms window and drops the rest, so a double
        // tap does not set the source twice.
        RxView.clicks(rl_play).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(object : Consumer<Any> {
            override fun accept(t: Any?) {
                // Playback starts only if the address is non-empty and contains "mp4" anywhere;
                // otherwise the tap does nothing and the overlay stays visible.
                if (arguments?.getString("video_img_url") != null && !arguments?.getString("video_img_url").isNullOrEmpty()) {
                    if (arguments?.getString("video_img_url")?.contains("mp4")!!) {
                        // Clears the shared flags before the source is set; onPlayerPrepared
                        // auto-starts only while IS_VIDEO is false.
                        PlayParameter.IS_VIDEO = false
                        PlayParameter.IS_MARQUEE = false
                        PlayParameter.IS_PICTRUE = false
                        PlayParameter.ADV_URL = ""
                        val uriSource = UrlSource()
                        uriSource.setUri(arguments?.getString("video_img_url"))
                        player_banner.setLocalSource(uriSource)
                        player_banner.setIsShopBanner(true)
                        // Hides the image container and play button so the player shows through;
                        // onPlayerCompletion makes both visible again.
                        rl_banner_img.visibility = View.GONE
                        rl_play.visibility = View.GONE
                    }
                }
            }
        })
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Runs when a pager hides this page; the null check covers hint calls made before the view
        // exists, and only player states 2 and 3 lead to a pause.
        if (!userVisibleHint) {
            if (arguments?.getString("type") == "1") {
                if (player_banner != null) {
                    if (player_banner.playerState == 3 || player_banner.playerState == 2) {
                        player_banner.pause()
                    }
                }
            }
        }
    }

    //屏幕亮度
    private fun onScreenBrightness(brightness: Int) {
        // Passes the level to the player view first, then applies it to the host activity's
        // window.
        var mControlView = player_banner
        if (mControlView != null) {
            mControlView.setScreenBrightness(brightness)
            setWindowBrightness(brightness)
        }
    }

    private fun setWindowBrightness(brightness: Int) {
        val window: Window = this.mActivity.window
        val lp: WindowManager.LayoutParams = window.attributes
        // Maps a 0–255 level to the window's 0–1 scale, for example 255 gives 1.0f and 128 gives
        // about 0.502f.
        lp.screenBrightness = brightness / 255.0f
        window.setAttributes(lp)
    }

    class PlayerControlViewScreenBrightnessListener(netVideoPlayFragment: FragmentShopDetailsBanner) :
        AliyunVodPlayerView.OnScreenBrightnessListener {
        /**
         * If the fragment has already been collected, get() returns null and the callback does
         * nothing.
         */
        private val weakReference: WeakReference<FragmentShopDetailsBanner> =
            WeakReference<FragmentShopDetailsBanner>(netVideoPlayFragment)

        override fun onScreenBrightness(brightness: Int) {
            val mFragmentShopDetailsBanner: FragmentShopDetailsBanner? = weakReference.get()
            mFragmentShopDetailsBanner?.onScreenBrightness(brightness)
        }
    }

    /**
     * Restores the still image and play button after the video ends, so another tap can start it
     * again.
     */
    private fun onPlayerCompletion() {
        rl_banner_img.visibility = View.VISIBLE
        rl_play.visibility = View.VISIBLE
    }


    private fun onPlayerPrepared() {
        // Starts playback as soon as the source is prepared, but only while the shared IS_VIDEO
        // flag is false.
        if (!PlayParameter.IS_VIDEO) {
            var mControlView = player_banner
            if (mControlView != null) {
                player_banner.start()
                val duration: Int? = player_banner?.mediaInfo?.duration
            }
        }
    }

    class PlayerCompletionListener(netVideoPlayFragment: FragmentShopDetailsBanner) : IPlayer.OnCompletionListener {
        private val mWeakReference: WeakReference<FragmentShopDetailsBanner> =
            WeakReference<FragmentShopDetailsBanner>(netVideoPlayFragment)

        override fun onCompletion() {
            val fragment: FragmentShopDetailsBanner? = mWeakReference.get()
            fragment?.onPlayerCompletion()
        }
    }

    class PlayerPreparedListener(netVideoPlayFragment: FragmentShopDetailsBanner) : IPlayer.OnPreparedListener {
        private val mWeakReference: WeakReference<FragmentShopDetailsBanner> =
            WeakReference<FragmentShopDetailsBanner>(netVideoPlayFragment)

        override fun onPrepared() {
            val fragment: FragmentShopDetailsBanner? = mWeakReference.get()
            fragment?.onPlayerPrepared()
        }
    }

    //播放屏幕视图变化
    class PlayerOrientationChangeListener(courseBuyFragment: FragmentShopDetailsBanner) :
        AliyunVodPlayerView.OnOrientationChangeListener {
        private val mWeakReference: WeakReference<FragmentShopDetailsBanner> =
            WeakReference<FragmentShopDetailsBanner>(courseBuyFragment)

        override fun orientationChange(from: Boolean, currentMode: AliyunScreenMode?) {
        }

    }

    /**
     * Each lifecycle hook touches the player only for type "1", because no other type configures
     * it.
     */
    override fun onResume() {
        super.onResume()
        if (arguments?.getString("type") == "1") {
            if (player_banner != null) {
                player_banner.onResume()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (arguments?.getString("type") == "1") {
            if (player_banner != null) {
                player_banner.pause()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (arguments?.getString("type") == "1") {
            if (player_banner != null) {
                player_banner.onStop()
            }
        }
    }

    /**
     * Releases the player before super.onDestroyView, while the synthetic player_banner reference
     * still resolves to the current view.
     */
    override fun onDestroyView() {
        if (arguments?.getString("type") == "1") {
            if (player_banner != null) {
                player_banner.onDestroy()
            }
        }
        super.onDestroyView()
    }

    /**
     * 接受事件
     */
    override fun receiveEvent(selectTagEvent: String) {
        // Only "shop_banner_video_pause" is handled; every other event is ignored.
        when (selectTagEvent) {
            "shop_banner_video_pause" -> {
                if (arguments?.getString("type") == "1") {
                    if (player_banner != null) {
                        player_banner.pause()
                    }
                }
            }
        }
    }
}
