/*
 * Hosts a single video lesson: an Aliyun player view at the top and a tab pager of catalog,
 * handout and comment pages below it. The activity intent drives setup: "isComment" decides which
 * tabs exist, and "videoDetails" holds the JSON used to key comments. The presenter decides what
 * to play and calls back through the view methods (VidSts, local m3u8 or seek). The catalog
 * fragment's presenter owns download rights and advancing to the next video. Player events reach
 * the fragment through weakly held listener classes, and lifecycle callbacks pause, stop, save
 * progress and release the player and the local m3u8 server.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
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
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jaeger.library.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.aliyunplayer.constants.PlayParameter
import com.lorlezo.aliyunplayer.listener.OnCompletedListener
import com.lorlezo.aliyunplayer.listener.OnSnapShotListener
import com.lorlezo.aliyunplayer.videoChace.M3u8Server
import com.lorlezo.aliyunplayer.widget.AliyunVodPlayerView
import com.lorlezo.lib_comment.fragment.CommentFragment
import com.lorlezo.lib_model.Event.EventMessage
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.DonwloadSaveImg
import com.lorlezo.lib_model.util.MobileUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.R
import com.lorlezo.module_course.fragment.CatalogVideoListFragment
import com.lorlezo.module_my.contract.NetVideoPlayContract
import com.lorlezo.module_my.presenter.NetVideoPlayPresenter
import com.wind.me.xskinloader.SkinManager

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_net_video_play.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NetVideoPlayFragment : BasePresenterFragment<String, NetVideoPlayContract.View, NetVideoPlayContract.Presenter>(), NetVideoPlayContract.View {
    init {
        // Runs on every construction, so creating this fragment always sets the shared
        // PlayParameter.IS_ORIENTATION flag to true for the whole player library.
        PlayParameter.IS_ORIENTATION = true
    }

    /**
     * Titles line up with mFragments index by index in each initData branch (1, 2 or 3 entries),
     * which MyPagerAdapter relies on.
     */
    private lateinit var mTitles: Array<String>
    private val mFragments = ArrayList<Fragment>()

    /**
     * Only initialized when the intent lacks "isComment"; onDestroyView guards it with
     * isInitialized, but other uses assume it exists.
     */
    private lateinit var mCatalogFragment: CatalogVideoListFragment
    private lateinit var mVideoTutorialNotes: VideoTutorialNotesFragment//录播课讲义笔记Fragment
    private lateinit var mCommonCommentFragment: CommentFragment//评论fragment

    var mPresenter = NetVideoPlayPresenter()

    override fun getPresenter(): IPresenter<NetVideoPlayContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_net_video_play
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        // Cleared again in onDestroyView, so the flag lasts only as long as this view.
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)//保持屏幕常亮
        if (NightModeUtil.isNightMode()) {
            StatusBarUtil.setLightMode(mActivity)
        } else {
            StatusBarUtil.setDarkMode(mActivity)
        }
        //下载按钮
        RxView.clicks(rl_down).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            if (isDown) {
                ToastUtils.showShort("该视频已经下载")
            } else {
                // Whether the video may be downloaded is decided by the catalog's presenter; on
                // success the icon switches at once, without waiting for the download to finish.
                if (mCatalogFragment.mPresenter.isCanDown()) {
                    mCatalogFragment.mPresenter.goToDownVideo()
                    downStateYes()
                } else {
                    ToastUtils.showShort("该课程还未购买，不能下载")
                }
            }
        }
        //收藏按钮
        RxView.clicks(rl_collect).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe{
            mPresenter.doCollect()
        }
        //点击笔记
        RxView.clicks(rl_note).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            mPresenter.goToNotes()
        }
        //点击返回
        RxView.clicks(title_back).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            finishActivity()
        }

        initListener()
    }

    /**
     * Set only through downStateYes and downStateNo, so it stays in step with the download icon.
     */
    private var isDown = false

    override fun initData() {
        // The presenter's details field is compared against the string "1"; any other value,
        // including empty, counts as not a handout.
        val isLecture = mPresenter.videoDetails.is_lecture == "1"//是否是讲义
        //讲义数据初始化
        if (getIntent().getBooleanExtra("isComment", false)) {
            if (isLecture) {
                mTitles = arrayOf("讲义", "评论")
                mVideoTutorialNotes = VideoTutorialNotesFragment()
                mFragments.add(mVideoTutorialNotes)
            } else {
                mTitles = arrayOf("评论")
            }
            rl_collect.visibility = View.GONE
            rl_down.visibility = View.GONE
        } else {
            mCatalogFragment = CatalogVideoListFragment.getInstance()
            mTitles = arrayOf("目录", "讲义", "评论")
            mFragments.add(mCatalogFragment)
            mVideoTutorialNotes = VideoTutorialNotesFragment()
            mFragments.add(mVideoTutorialNotes)
        }

        // The comment fragment is keyed by the id parsed from the intent's JSON, not by the
        // presenter's copy of the details.
        val details: ItemVideoDetailsBean = Gson().fromJson(getIntent().getStringExtra("videoDetails"), object : TypeToken<ItemVideoDetailsBean>() {}.type)
        //评论数据初始化
        mCommonCommentFragment = CommentFragment.newInstance(
            "course",
            "question",
            details.id,
            UserUtils.getUserID(),
            "101",
            "",
            "",
            "",
            "",
            mPresenter.app_type,
            mPresenter.app_id
        )
        // Added last in every branch, so the comment page is always the final tab, which
        // setTotalComment depends on.
        mFragments.add(mCommonCommentFragment)
        vp_video.adapter = MyPagerAdapter(childFragmentManager)
        // A limit of 3 covers every possible tab count here, so no page is destroyed while
        // swiping.
        vp_video.offscreenPageLimit = 3
        tl_tab.setViewPager(vp_video, mTitles)
        player.keepScreenOn = true
    }

    private fun initListener() {

        //亮度调节
        player.setOnScreenBrightness(PlayerControlViewScreenBrightnessListener(this))
        //监听视频播放完毕
        player.setOnCompletionListener(PlayerCompletionListener(this))
        //监听视频prepare成功
        player.setOnPreparedListener(PlayerPreparedListener(this))
        //截图监听
        player.setOnSnapShotListener(PlayerSnapShotListener(this))
        //广告播放完成
        player.setAdvCompletedListener(object : OnCompletedListener {
            override fun onCompleted() {
                showBackButton()
                // Resumes from the saved position once the advert has ended, passing the media
                // duration, presumably so the presenter can bound the seek; nothing happens if
                // mediaInfo is not available yet.
                player?.mediaInfo?.duration?.let {
                    mPresenter.seekToHistoryPosition(it)
                }
            }
        })
        //是否为全屏
        setFullScreen(ScreenUtils.isPortrait())
    }

    /**
     * Each listener holds the fragment only weakly, so a player that outlives the fragment cannot
     * keep it in memory; events that arrive after collection are dropped.
     */
    class PlayerControlViewScreenBrightnessListener(netVideoPlayFragment: NetVideoPlayFragment) : AliyunVodPlayerView.OnScreenBrightnessListener {
        private val weakReference = WeakReference<NetVideoPlayFragment>(netVideoPlayFragment)
        override fun onScreenBrightness(brightness: Int) {
            weakReference.get()?.onScreenBrightness(brightness)
        }
    }

    class PlayerCompletionListener(netVideoPlayFragment: NetVideoPlayFragment) : IPlayer.OnCompletionListener {
        private val mWeakReference: WeakReference<NetVideoPlayFragment> = WeakReference(netVideoPlayFragment)
        override fun onCompletion() {
            mWeakReference.get()?.onPlayerCompletion()
        }
    }

    class PlayerPreparedListener(netVideoPlayFragment: NetVideoPlayFragment) : IPlayer.OnPreparedListener {
        private val mWeakReference = WeakReference<NetVideoPlayFragment>(netVideoPlayFragment)
        override fun onPrepared() {
            mWeakReference.get()?.onPlayerPrepared()
        }
    }

    class PlayerSnapShotListener(netVideoPlayFragment: NetVideoPlayFragment) : OnSnapShotListener {
        private val mWeakReference = WeakReference<NetVideoPlayFragment>(netVideoPlayFragment)
        override fun onSnapShot(bm: Bitmap?, width: Int, height: Int) {
            mWeakReference.get()?.saveSnapShotImg(bm)
        }
    }


    override fun getIntent(): Intent {
        return mActivity.intent
    }

    override fun showVideoTitle(title: String) {
        player.setVideoTitle(title)
    }

    override fun changePlayVideo(videoDetails: ItemVideoDetailsBean) {
        mPresenter.changePlayVideo(videoDetails)
        mVideoTutorialNotes.changeVideo(videoDetails)
        mCommonCommentFragment.changeQuestionID(videoDetails.id)
    }

    /**
     * Writes to tabCount - 1, which is always the comment tab because the comment fragment is
     * added last.
     */
    fun setTotalComment(numString: String) {
        tl_tab.getTitleView(tl_tab.tabCount - 1).text = numString
    }


    override fun setCollectStateYes() {
        SkinManager.get().setViewBackground(tv_collect, R.drawable.icon_collect_yes)
    }

    override fun setCollectStateNo() {
        SkinManager.get().setViewBackground(tv_collect, R.drawable.icon_video_collect_no)
    }

    override fun downStateNo() {
        SkinManager.get().setViewBackground(tv_down, R.drawable.icon_video_down_no)
        isDown = false
    }

    override fun downStateYes() {
        SkinManager.get().setViewBackground(tv_down, R.drawable.icon_video_down_yes)
        isDown = true
    }



    /**
     * Stores the current position and total duration so playback can resume from there; onStop
     * saves progress in the same way.
     */
    override fun playNextPro() {
        player?.run {
            val position = player.currentPosition.toInt()
            mPresenter.addSpeedProgressToDb(position, player.duration)
        }
    }

    override fun onResume() {
        super.onResume()
        player?.run {
            player.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        player?.run {
            player.pause()
        }
    }

    override fun onStop() {
        super.onStop()
        // Posted before the player stops so that other screens refresh their video lists; progress
        // is then saved from the stopped player's position.
        EventBus.getDefault().post("video_list_data_changes")
        player?.run {
            player.onStop()
            val position = player.currentPosition.toInt()
            mPresenter.addSpeedProgressToDb(position, player.duration)
        }

    }

    override fun onDestroyView() {
        mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)//取消屏幕常亮
        // A view record is sent only outside comment mode, because the play type comes from the
        // catalog presenter, and only when the network is connected.
        if (::mCatalogFragment.isInitialized && NetworkUtils.isConnected()) {
            mPresenter.addRecord(mCatalogFragment.mPresenter.playType)
        }
        player?.run {
            player.onDestroy()
        }
        // The player is released and the local m3u8 server stopped before super.onDestroyView,
        // while the view is still available.
        M3u8Server.finish()
        super.onDestroyView()
    }

    override fun playVideoByVidSts(vidSts: VidSts) {
        vidSts.playConfig = VidPlayerConfigGen().apply {
            // Set on a fresh VidPlayerConfigGen for each VidSts source before it is handed to the
            // player.
            previewTime = 20
        }
        player.setVidSts(vidSts)
    }

    override fun playLocalVideo(media: String) {
        val url = AppTypeUtil.getVideoDownLoadPath() + "/" + media
        // Does nothing if the downloaded media is missing. The server is started first, then
        // pointed at "<dir>/<media>/<media>.m3u8" on the loopback host; for media "abc" the path
        // ends in "abc/abc.m3u8", because url already ends with the media name.
        if (FileUtils.isFileExists(url)) {
            M3u8Server.execute(media)
            val mLocalPlayUrl = java.lang.String.format(
                "http://127.0.0.1:%d/%s",
                30045,
                "$url/$media.m3u8"
            )
            val localSource = UrlSource()
            localSource.uri = mLocalPlayUrl
            player.setLocalSource(localSource)
        }
    }

    override fun setMarqueeText(text: String) {
        player.setMarqueeText(text)
    }

    override fun seekToPosition(position: Int) {
        player.seekTo(position)
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Portrait yields the embedded 16:9 layout with the status bar, and landscape the
        // immersive full-screen layout.
        setFullScreen(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    private fun onScreenBrightness(brightness: Int) {
        player?.run {
            // The player's own control and the window brightness are both set, so the gesture's
            // change is visible on the screen.
            player.setScreenBrightness(brightness)
            setWindowBrightness(brightness)
        }
    }

    private fun setWindowBrightness(brightness: Int) {
        val window = mActivity.window
        val lp = window.attributes
        // Maps the 0–255 range used by the player to the window's 0–1 range; for example 128 /
        // 255f ≈ 0.50.
        lp.screenBrightness = brightness / 255f
        window.attributes = lp
    }

    private fun onPlayerCompletion() {
        // Only the catalog can advance to the next video, so in comment mode playback just stops
        // at the end.
        if(!getIntent().getBooleanExtra("isComment", false)){
            mCatalogFragment.mPresenter.playNext()
        }
    }

    private fun onPlayerPrepared() {
        // Start and history seek happen only when IS_VIDEO is false; otherwise the prepared player
        // is left waiting for the other flow that starts it.
        if (!PlayParameter.IS_VIDEO) {
            player?.run {
                player.start()
                showBackButton()
                player?.mediaInfo?.duration?.let {
                    mPresenter.seekToHistoryPosition(it)
                }
            }
        }
    }

    private fun showBackButton() {
        // Orientations other than portrait and landscape leave the button unchanged.
        val orientation = resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            title_back.visibility = View.VISIBLE
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            title_back.visibility = View.GONE
        }
    }

    private fun saveSnapShotImg(bitmap: Bitmap?) {
        DonwloadSaveImg.donwloadImg(mActivity, bitmap)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoEvent(event: String) {
        // A successful payment or share unlock closes the screen; other string events, including
        // this fragment's own "video_list_data_changes", are ignored.
        when (event) {
            "pay_sucess", "video_share_unlock_success" ->
                finishActivity()
        }
    }

    override fun hideTutorialTab() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMessage(event: EventMessage) {
        when (event.type) {
            // Only type 10001 is handled; its msg text replaces the comment tab's title.
            10001 ->
                setTotalComment(event.msg)
        }
    }


    private fun setFullScreen(isFullScreen: Boolean) {
        // Despite its name, isFullScreen true selects the portrait layout and false selects the
        // full-screen one.
        player?.run {
            if (isFullScreen) {
                mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                player.systemUiVisibility = View.STATUS_BAR_VISIBLE
                (player.layoutParams as RelativeLayout.LayoutParams).apply {
                    //设置竖屏状态的样式
                    height = (com.lorlezo.aliyunplayer.util.ScreenUtils.getWidth(mActivity) * 9f / 16).toInt()
                    width = RelativeLayout.LayoutParams.MATCH_PARENT
                }
                title_back.visibility = View.VISIBLE
            } else {
                // Phones flagged by isStrangePhone skip the window and system UI flags, so they
                // only get the match-parent size and the hidden back button.
                if (!MobileUtils.StaticParams.isStrangePhone()) {
                    mActivity.window.setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                    )
                    player.systemUiVisibility = (
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                }
                (player.layoutParams as RelativeLayout.LayoutParams).apply {
                    height = RelativeLayout.LayoutParams.MATCH_PARENT
                    width = RelativeLayout.LayoutParams.MATCH_PARENT
                }
                title_back.visibility = View.GONE
            }
        }
    }

    /**
     * Reads mFragments and mTitles directly, so both must be filled before the adapter is set in
     * initData.
     */
    private inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return mFragments.size
        }


        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mTitles[position]
        }
    }
}
