/*
 * Plays a collected video with a pager of catalog, notes and comment pages under the player, and
 * keeps the player's size, window flags and system UI in step with screen orientation. initData
 * decodes the video item from the activity intent, builds the three child fragments and binds them
 * to the pager, while initView wires throttled button clicks and the player listeners. The
 * presenter drives playback through the view callbacks here (VidSts or local source, seek, title,
 * marquee, collect and download icons). Player events come back through static listener classes
 * holding weak references, which forward to private handlers. Lifecycle callbacks pause, stop and
 * release the player, and teardown also stops the local playlist server and removes a temporary
 * folder.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.aliyun.player.IPlayer
import com.aliyun.player.VidPlayerConfigGen
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidSts
import com.aliyun.utils.VcPlayerLog
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.aliyunplayer.constants.PlayParameter
import com.lorlezo.aliyunplayer.listener.OnSnapShotListener
import com.lorlezo.aliyunplayer.util.ScreenUtils
import com.lorlezo.aliyunplayer.videoChace.M3u8Server
import com.lorlezo.aliyunplayer.widget.AliyunVodPlayerView
import com.lorlezo.lib_comment.fragment.CommentFragment
import com.lorlezo.lib_model.Event.EventMessage
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemCollectVideo
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.DonwloadSaveImg
import com.lorlezo.module_course.R
import com.lorlezo.module_course.fragment.CollectCatalogVideoListFragment
import com.lorlezo.module_my.contract.CollectVideoPlayContract
import com.lorlezo.module_my.presenter.CollectVideoPlayPresenter
import com.wind.me.xskinloader.SkinManager

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_net_video_play.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * getPresenter returns the same instance stored in mPresenter, so clicks and callbacks in this
 * class reach the presenter the base fragment works with.
 */
class CollectVideoPlayFragment : BasePresenterFragment<String, CollectVideoPlayContract.View, CollectVideoPlayContract.Presenter>(), CollectVideoPlayContract.View {

    var mPresenter: CollectVideoPlayPresenter = CollectVideoPlayPresenter()
    /**
     * Tab titles for catalog, notes and comments, matched by index to mFragments; the last entry's
     * tab is the one setTotalComment overwrites.
     */
    private var mTitles = arrayOf("目录", "讲义", "评论")
    private val mFragments = java.util.ArrayList<Fragment>()
    /**
     * These three are assigned in initData; any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mCatalogFragment: CollectCatalogVideoListFragment
    private lateinit var mCommentFragment: CommentFragment
    private lateinit var mTutorialNotesFragment: VideoTutorialNotesFragment

    /**
     * Runs at construction, before any view exists; PlayParameter is shared, so the flag holds for
     * every player that reads it, not only this fragment's.
     */
    init {
        PlayParameter.IS_ORIENTATION = true
    }

    override fun getPresenter(): IPresenter<CollectVideoPlayContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_net_video_play
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        // The keep-screen-on flag is set on the whole activity window and is cleared again in
        // onDestroyView.
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Each button takes the first click and drops further clicks for 300 ms, so a double tap
        // fires once. Download asks the catalog's presenter to start and then marks the button
        // done and disabled at once, without waiting for a result.
        RxView.clicks(rl_down).throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe {
                    mCatalogFragment.mPresenter.goToDownVideo()
                    downStateYes()
                }
        RxView.clicks(rl_collect).throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe {
                    mPresenter.doCollect()
                }
        RxView.clicks(rl_note).throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe {
                    mPresenter.goToNotes()
                }
        RxView.clicks(title_back).throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe {
                    finishActivity()
                }
        initListener()
        // Sizes the player for the orientation at startup; onConfigurationChanged repeats this on
        // later rotations.
        setPlayerLayoutParams(mActivity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
    }


    override fun initData() {
        super.initData()
        mCatalogFragment = CollectCatalogVideoListFragment()
        mTutorialNotesFragment = VideoTutorialNotesFragment()
        // The "videoDetails" extra holds an ItemCollectVideo as JSON; a null id becomes an empty
        // question id for the comment page.
        val videoDetails = Gson().fromJson<ItemCollectVideo>(getIntent().getStringExtra("videoDetails"),
                object : TypeToken<ItemCollectVideo>() {}.type)
        val itemId = videoDetails.id ?: ""
        val appId = mPresenter.appId
        mCommentFragment = CommentFragment.newInstance(tabKey = "course", commentSource = "question", questionId = itemId,
                tabType = "101", appType = mPresenter.appType, appID = appId)
        mFragments.add(mCatalogFragment)
        mFragments.add(mTutorialNotesFragment)
        mFragments.add(mCommentFragment)
        vp_video.adapter = MyPagerAdapter(childFragmentManager)
        // With three pages and a limit of 3, every page stays alive while swiping, so child
        // fragment state is kept.
        vp_video.offscreenPageLimit = 3
        // The tab strip takes its labels from mTitles, so the title count has to match the number
        // of pages in mFragments.
        tl_tab.setViewPager(vp_video, mTitles)
        player.keepScreenOn = true
    }


    private fun initListener() {
        // Each listener holds the fragment weakly, so the player does not keep the fragment alive.
        player.setOnScreenBrightness(PlayerControlViewScreenBrightnessListener(this))
        player.setOnCompletionListener(PlayerCompletionListener(this))
        player.setOnPreparedListener(PlayerPreparedListener(this))
        player.setOnSnapShotListener(PlayerSnapShotListener(this))
        // After an ad finishes, the back button is restored and the presenter is given the media
        // duration to seek to the saved position, the same steps onPlayerPrepared takes.
        player.setAdvCompletedListener {
            showBackButton()
            player?.mediaInfo?.duration?.let { mPresenter.seekToHistoryPosition(it) }
        }
    }

    override fun getIntent(): Intent {
        return mActivity.intent
    }

    /**
     * getItem hands back the instances already built in mFragments instead of creating new ones;
     * count and titles both read the shared lists.
     */
    private inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles[position]
        }

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }
    }

    override fun showVideoTitle(title: String) {
        player.setVideoTitle(title)
    }

    /**
     * Switching videos updates the presenter, reloads the notes page and points the comment page
     * at the new id, or an empty id when it is null.
     */
    fun changePlayVideo(videoDetails: ItemCollectVideo) {
        mPresenter.changePlayVideo(videoDetails)
        mTutorialNotesFragment.changeVideo(videoDetails)
        mCommentFragment.changeQuestionID(videoDetails.id ?: "")
    }

    /**
     * Replaces the label of the last tab, the comments tab, with numString; eventMessage calls
     * this for events of type 10001.
     */
    fun setTotalComment(numString: String) {
        tl_tab.getTitleView(tl_tab.tabCount - 1).text = numString

    }

    override fun setMarqueeText(text: String) {
        player.setMarqueeText(text)
    }

    /**
     * Icons go through SkinManager so the active skin applies to them.
     */
    override fun setCollectStateYes() {
        SkinManager.get().setViewBackground(tv_collect, R.drawable.icon_collect_yes)
    }

    override fun setCollectStateNo() {
        SkinManager.get().setViewBackground(tv_collect, R.drawable.icon_video_collect_no)
    }

    /**
     * downStateNo re-enables the download button and downStateYes disables it, so a finished or
     * started download cannot be requested again from here.
     */
    override fun downStateNo() {
        SkinManager.get().setViewBackground(tv_down, R.drawable.icon_video_down_no)
        rl_down.isEnabled = true
    }

    override fun downStateYes() {
        SkinManager.get().setViewBackground(tv_down, R.drawable.icon_video_down_yes)
        rl_down.isEnabled = false
    }

    /**
     * Stores the current position and duration with the presenter before the next video replaces
     * them.
     */
    override fun playNextPro() {
        if (player != null) {
            mPresenter.addSpeedProgressToDb(player.currentPosition.toInt(), player.duration)
        }
    }

    override fun onResume() {
        super.onResume()
        if (player != null) {
            player.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (player != null) {
            player.pause()
        }
    }

    /**
     * Progress is saved on every stop, including when the app goes to the background.
     */
    override fun onStop() {
        super.onStop()
        if (player != null) {
            player.onStop()
            mPresenter.addSpeedProgressToDb(player.currentPosition.toInt(), player.duration)
        }
    }

    /**
     * Clears the window flag, lets the presenter add its record, releases the player, stops the
     * local playlist server and deletes the temporary folder, all before the base class tears down
     * the view.
     */
    override fun onDestroyView() {
        mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mPresenter.addRecord()
        if (player != null) {
            player.onDestroy()
        }
        M3u8Server.finish()
        FileUtils.delete(PathUtils.getExternalStoragePath() + "/tempvodeo");
        super.onDestroyView()
    }

    private fun saveSnapShotImg(bmp: Bitmap?) {
        DonwloadSaveImg.donwloadImg(mActivity, bmp)
    }

    /**
     * Attaches a player config with a preview time of 20 to the VidSts source before handing it to
     * the player.
     */
    override fun playVideoByVidSts(vidSts: VidSts) {
        val config = VidPlayerConfigGen()
        config.setPreviewTime(20)
        vidSts.setPlayConfig(config)
        player.setVidSts(vidSts)
    }

    /**
     * The local server is started for media even when the folder check below fails; in that case
     * no source is set.
     */
    override fun playLocalVideo(media: String) {
        M3u8Server.execute(media)
        val lastDownLoadFile = AppTypeUtil.getVideoDownLoadPath() + "/" + media

        if (FileUtils.isFileExists(lastDownLoadFile)) {
            val uriStr = String.format("http://127.0.0.1:%d/%s", 30045,
                    lastDownLoadFile + '/' + media + ".m3u8")
            val urlSource = UrlSource()
            urlSource.uri = uriStr
            player.setLocalSource(urlSource)

        }


    }

    override fun seekToPosition(position: Int) {
        player.seekTo(position)
    }

    /**
     * 设置播放区域的高度
     *
     * @param isPortrait 是否是竖屏
     */
    private fun setPlayerLayoutParams(isPortrait: Boolean) {
        // Portrait takes the height from a 16:9 ratio of the screen width, e.g. width 1080 gives 9
        // × 1080 / 16 = 607.5, truncated to 607; width -1 fills the parent. Landscape fills the
        // parent both ways and hides the back button.
        if (player != null) {
            if (isPortrait) {
                mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                player.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE

                // 播放区域的高度默认为16:9
                val params = player.layoutParams as RelativeLayout.LayoutParams
                val width = ScreenUtils.getWidth(mActivity)
                val height = (9.0f * width.toFloat() / 16.0f).toInt()

                params.height = height
                params.width = -1
                title_back.visibility = View.VISIBLE

            } else {
                // Devices matched by isStrangePhone keep a non-fullscreen window and visible
                // system bars in landscape; all others get fullscreen and sticky immersive mode.
                if (!isStrangePhone()) {
                    mActivity.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    player.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                }
                val params = player.layoutParams as RelativeLayout.LayoutParams
                params.height = -1
                params.width = -1
                title_back.visibility = View.GONE
            }
        }
    }

    /**
     * Re-sizes the player each time the orientation changes while the fragment stays alive.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setPlayerLayoutParams(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    }


    private fun isStrangePhone(): Boolean {
        // Case-insensitive match against a fixed list of device names; since && binds tighter than
        // ||, each manufacturer check applies only to the device name beside it.
        val strangeModels = "mx5".equals(Build.DEVICE, ignoreCase = true) ||
                "Redmi Note2".equals(Build.DEVICE, ignoreCase = true) ||
                "Z00A_1".equals(Build.DEVICE, ignoreCase = true) ||
                "hwH60-L02".equals(Build.DEVICE, ignoreCase = true) ||
                "hermes".equals(Build.DEVICE, ignoreCase = true) ||
                "V4".equals(Build.DEVICE, ignoreCase = true) && "Meitu".equals(Build.MANUFACTURER, ignoreCase = true) ||
                "m1metal".equals(Build.DEVICE, ignoreCase = true) && "Meizu".equals(Build.MANUFACTURER, ignoreCase = true)
        VcPlayerLog.e("lfj1115 ", " Build.Device = " + Build.DEVICE + " , isStrange = " + strangeModels)
        return strangeModels
    }


    /**
     * If the fragment has already been collected, the callback does nothing.
     */
    class PlayerControlViewScreenBrightnessListener(netVideoPlayFragment: CollectVideoPlayFragment) : AliyunVodPlayerView.OnScreenBrightnessListener {
        private val weakReference: WeakReference<CollectVideoPlayFragment> = WeakReference(netVideoPlayFragment)

        override fun onScreenBrightness(brightness: Int) {
            val netVideoPlayFragment = weakReference.get()
            netVideoPlayFragment?.onScreenBrightness(brightness)
        }
    }

    /**
     * Brightness goes both to the player's own control and to the activity window.
     */
    private fun onScreenBrightness(brightness: Int) {
        if (player != null) {
            player.setScreenBrightness(brightness)
            setWindowBrightness(brightness)
        }
    }

    private fun setWindowBrightness(brightness: Int) {
        val window = mActivity.window
        val lp = window.attributes
        // Maps the 0–255 scale to the window's 0.0–1.0 range, e.g. 128 / 255 ≈ 0.502.
        lp.screenBrightness = brightness / 255.0f
        window.attributes = lp
    }

    class PlayerCompletionListener(netVideoPlayFragment: CollectVideoPlayFragment) : IPlayer.OnCompletionListener {
        private val mWeakReference: WeakReference<CollectVideoPlayFragment> = WeakReference(netVideoPlayFragment)

        override fun onCompletion() {
            val netVideoPlayFragment = mWeakReference.get()
            netVideoPlayFragment?.onPlayerCompletion()
        }
    }

    /**
     * On completion the catalog fragment's presenter picks and plays the next item.
     */
    private fun onPlayerCompletion() {
        mCatalogFragment.mPresenter.playNext()
    }

    class PlayerPreparedListener(netVideoPlayFragment: CollectVideoPlayFragment) : IPlayer.OnPreparedListener {
        private val mWeakReference: WeakReference<CollectVideoPlayFragment> = WeakReference(netVideoPlayFragment)
        override fun onPrepared() {
            val netVideoPlayFragment = mWeakReference.get()
            netVideoPlayFragment?.onPlayerPrepared()
        }
    }

    /**
     * When the shared IS_VIDEO flag is set, this method neither starts playback nor seeks.
     */
    private fun onPlayerPrepared() {
        if (!PlayParameter.IS_VIDEO) {
            player?.start()
            showBackButton()
            player?.mediaInfo?.duration?.let { mPresenter.seekToHistoryPosition(it) }
        }
    }

    /**
     * Any orientation other than portrait or landscape leaves the back button as it is.
     */
    private fun showBackButton() {
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> title_back.visibility = View.VISIBLE
            Configuration.ORIENTATION_LANDSCAPE -> title_back.visibility = View.GONE
            else -> {
            }
        }
    }
    class PlayerSnapShotListener(collectVideoPlayFragment: CollectVideoPlayFragment) : OnSnapShotListener {
        private val mWeakReference: WeakReference<CollectVideoPlayFragment> = WeakReference(collectVideoPlayFragment)

        /**
         * Only the bitmap is used; the size arguments are ignored and the image is passed to
         * DonwloadSaveImg.
         */
        override fun onSnapShot(bm: Bitmap?,
                                with: Int, height: Int) {
            val netVideoPlayFragment = mWeakReference.get()
            netVideoPlayFragment?.saveSnapShotImg(bm)
        }

    }

    /**
     * Delivered on the main thread because setTotalComment changes a view; type 10001 sets the
     * comments tab label from msg, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMessage(eventMessage: EventMessage) {
        when (eventMessage.type) {
            10001 -> {
                setTotalComment(eventMessage.msg)
            }
        }
    }
}
