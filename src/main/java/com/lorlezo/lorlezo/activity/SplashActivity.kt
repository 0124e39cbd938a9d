/*
 * Shows a launch screen that either sends first-time or not-yet-consenting users to
 * WelcomeActivity, or shows a start ad with a five-second countdown before handing off to the
 * presenter's goToMain. startPage picks the route, asks SplashPresenter for start data and starts
 * TimeHandler, which ticks once a second. loadADImage reads a cached ad list from MMKV and picks
 * one ad by launch count. The activity and the handler share current and isPause, so pausing the
 * activity or tapping skip freezes the count.
 */
package com.lorlezo.lorlezo.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.LinearLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lorlezo.R
import com.lorlezo.lorlezo.contract.SplashContract
import com.lorlezo.lorlezo.presenter.SplashPresenter
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_model.base.activity.BasePresenterActivity
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.BannerAdBean
import com.lorlezo.lib_model.bean.linetiku.ItemAdBean
import com.lorlezo.lib_model.extensions.checkAndGotoBrowser
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.RestartUtils
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.Util
import com.tencent.mmkv.MMKV

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_splash.*

import me.jessyan.autosize.internal.CancelAdapt

@Route(path = "/app/SplashActivity")
class SplashActivity : BasePresenterActivity<String, SplashContract.View, SplashContract.Presenter>(), SplashContract.View, CancelAdapt {

    var mPresenter = SplashPresenter()
    override fun getPresenter(): IPresenter<SplashContract.View> {
        return mPresenter
    }

    private val TAG = "SplashActivity"

    private val KEY_MSGID = "msg_id"

    //rom信息字段
    private val KEY_WHICH_PUSH_SDK = "rom_type"
    //标题字段
    private val KEY_TITLE = "n_title"
    //内容字段
    private val KEY_CONTENT = "n_content"
    //附加字段
    private val KEY_EXTRAS = "n_extras"
    private var isInit = false
    /**
     * 判断当前应用是否处于活动状态
     */
    var isPause = false
    /**
     * Seconds left on the countdown; TimeHandler lowers it by one per tick unless isPause is set.
     */
    private var current = 5L
    private var mHandler:TimeHandler

    /**
     * The handler holds only a weak reference to this activity, so queued delayed ticks do not
     * keep it alive.
     */
    init {
        mHandler = TimeHandler(this)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        RestartUtils.getInstance().setAppStatus(2)
        ScreenUtils.setFullScreen(this)
        super.onCreate(savedInstanceState)
        // When the activity is not the root of its task, it finishes at once and skips startPage,
        // leaving the running task as it was.
        if (!isTaskRoot){
            finish()
            return
        }
        if(NightModeUtil.isNightMode()){
            NightModeUtil.setNightMode()
        }else{
            NightModeUtil.setDayMode()
        }
        startPage()
    }

    override fun onResume() {
        super.onResume()
        isPause = false

    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    override fun onDestroy() {
        // Drops any queued tick so the countdown cannot call goToMain after the screen is gone.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun getContext():Context {
        return getMActivity()
    }

    private fun startPage() {
        rl_left_time?.visibility = View.GONE   //初始为不可见
        val width = ScreenUtils.getAppScreenWidth()
        // Keeps a 1080:1920 aspect for the ad area; a 720 px wide screen gives 720 * 1920 / 1080 =
        // 1280 px.
        val height = width * 1920 / 1080
        ll_ad_con?.layoutParams = LinearLayout.LayoutParams(width, height)
        Glide.with(this)
            .load(R.mipmap.icon_launcher)
            .apply(GlideHelp.roundedCornersOptions())
            .into(iv_logo_splash)


        Glide.with(this)
            .load(R.drawable.icon_title_img_splash)
            .apply(GlideHelp.roundedCornersOptions())
            .into(iv_title_img)


        tv_time?.text = "剩余 $current"
        // isOnce defaults to true, so a missing value counts as a first launch and goes to
        // WelcomeActivity, as does any launch before the privacy policy is agreed to.
        val isOnce = SharedPreferencesUtil.getInstance().getValue("isOnce", true) as Boolean
        if (!isOnce && Util.getUserAgreePrivacyPolicy()) {
            // When offline, no timer is started and main is reached through the
            // phone-state/storage callback; the early return also skips toExamine and the
            // skip-button binding.
            if(!NetworkUtils.isConnected()){
                PermissionManager.phoneStateStorage(this){
                    tv_time.isEnabled = false
                    mPresenter.goToMain()
                }
                return
            }
            mPresenter.getStartData()
            // First tick one second from now; TimeHandler re-posts itself after that.
            mHandler.sendMessageDelayed(Message.obtain(), 1000)
        } else {
            ARouter.getInstance().build("/app/WelcomeActivity").navigation()
            finishActivity()
        }
        mPresenter.toExamine()
        // Skip button: throttleFirst lets one tap through per 300 ms, and setting isPause keeps
        // the countdown from reaching zero and calling goToMain too.
        RxView.clicks(rl_left_time).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
            isPause = true
            PermissionManager.phoneStateStorage(this){
                tv_time.isEnabled = false
                mPresenter.goToMain()
            }
        }
    }

    /**
     * A parse error on the cached "app_start_ad" JSON counts as no ad, and no ad or an empty list
     * goes straight to main.
     */
    override fun loadADImage() {
        val mmkv = MMKV.defaultMMKV()
        val bannerAdBean = if (!StringUtils.isEmpty("app_start_ad")) {
            try {
                GsonUtils.fromJson(mmkv.decodeString("app_start_ad"), BannerAdBean::class.java)
            } catch (e:Exception){
                null
            }
        } else {
            null
        }
        if(bannerAdBean == null || bannerAdBean.list.isNullOrEmpty()){
            mPresenter.goToMain()
            return
        }
        // start_count rotates through the ads: with count 7 and three ads, index 7 % 3 = 1 is
        // shown. A stored value that is not an Int reads as 0.
        val count = SharedPreferencesUtil.getInstance().getValue("start_count", 0) as? Int ?: 0
        var startImages: ItemAdBean? = null
        startImages = if (bannerAdBean.list.size > 0) {
            bannerAdBean.list[count % bannerAdBean.list.size]
        } else {
            null
        }
        if (startImages != null) {
            LogUtils.i("devuser", "启动图-->" + startImages!!.img_url)
            rl_left_time.visibility = View.VISIBLE
            Glide.with(getMActivity())
                    .load(startImages!!.and_img_url)
                    .listener(object : RequestListener<Drawable> {
                        // Returning false lets Glide still set the drawable into iv_splash_ad; the
                        // listener only shows or hides ll_bottom.
                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            ll_bottom?.visibility = View.VISIBLE
                            return false
                        }

                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                            ll_bottom?.visibility = View.GONE
                            return false
                        }

                    })
                    .apply(GlideHelp.splashOptions())
                    .into(iv_splash_ad)
            // Non-null copy captured by the click lambda, which opens and_url through
            // checkAndGotoBrowser.
            val finalStartImages = startImages
            RxView.clicks(iv_splash_ad).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
                checkAndGotoBrowser(finalStartImages.and_url)
            }

        } else {
            mPresenter.goToMain()
        }
    }


    /**
     * Drives the one-second countdown; once the activity has been collected, a tick does nothing.
     */
    class TimeHandler(activity: SplashActivity) : Handler() {
        private var isShowBg: Boolean = false
        private val weakReference: WeakReference<SplashActivity> = WeakReference(activity)

        override fun handleMessage(msg: Message?) {
            val activity = weakReference.get()
            activity?.apply {
                // While paused the count stays the same but the tick is still re-posted, so
                // counting resumes after onResume.
                if(!isPause){
                    current--
                }
                tv_time.text = "剩余 $current"


                // Starting from 5, five unpaused ticks give 4, 3, 2, 1, 0; at 0 no tick is queued
                // and main opens through the permission callback.
                if (current > 0) {
                    mHandler.sendMessageDelayed(Message.obtain(), 1000)
                } else {
                    PermissionManager.phoneStateStorage(this){
                        mPresenter.goToMain()
                    }
                }
            }

            super.handleMessage(msg)
        }
    }
    /**
     * Contract callback; this screen does nothing with the string.
     */
    override fun getExamine(str :String) {
    }

    /**
     * Supplies activity_splash, the layout whose views the synthetic properties used above refer
     * to.
     */
    override fun initLayout(): Int {
        return R.layout.activity_splash
    }
}
