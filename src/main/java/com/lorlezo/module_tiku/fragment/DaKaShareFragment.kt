/*
 * Builds a shareable check-in card from the answer count, rank percentage and clock number, with
 * images whose URLs come from the host activity's intent, and lets the user send a snapshot of it
 * to WeChat or QQ. Tapping the share button switches the layout into share mode. After 800 ms it
 * captures the card into screenBitmap and opens a bottom pop-up. The pop-up's rows pass a share
 * type to the presenter, while the shareQQ, shareWX and shareWXCircle overrides send the stored
 * screenBitmap. Every share outcome shows a toast and closes the activity, and cancelling the
 * pop-up restores the normal layout.
 */
package com.lorlezo.module_tiku.fragment

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.help.DaKaHelper
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.CommonPopBuilder
import com.lorlezo.lib_model.widget.CommonPopWindow
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.contract.DaKaShareContract
import com.lorlezo.module_tiku.presenter.DaKaSharePresenter
import com.makeramen.roundedimageview.RoundedImageView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Serves as the contract's View. It handles the back arrow through OnClickListener and wires the
 * pop-up rows in getChildView, which CommonPopBuilder calls.
 */
class DaKaShareFragment : BasePresenterFragment<String, DaKaShareContract.View, DaKaShareContract.Presenter>(),
        DaKaShareContract.View,
        View.OnClickListener,
        CommonPopBuilder.ViewClickListener {

    /**
     * Filled only by the delayed capture in setListener and null before it, so the share overrides
     * do nothing until a capture has succeeded.
     */
    var screenBitmap: Bitmap? = null
    /**
     * Built lazily on the first share and reused afterwards, so the same pop-up instance is shown
     * again on later shares.
     */
    var shareDialog: CommonPopWindow? = null
    /**
     * Created with the fragment and used in two places: getPresenter returns it, and the pop-up
     * rows call shareWXAndQQ on it.
     */
    var mPresenter : DaKaSharePresenter = DaKaSharePresenter()

    override fun getPresenter(): IPresenter<DaKaShareContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_daka_share
    }

    override fun initData() {
    }

    override fun initView() {
        setSmartPadding(requireView().findViewById<LinearLayout>(R.id.ll_title_bar_con))
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        var number : Int = DaKaHelper.getAnswerNumber()
        var str : String = "${DaKaHelper.getAnswerNumber()}道"
        // The count is shown large at 19sp and the unit at 11sp; the true flag on setFontSize
        // makes both sizes sp. For example, 25 renders as a big "25" followed by a small "道".
        var spanString =
                SpanUtils().append("${DaKaHelper.getAnswerNumber()}")
                        .setFontSize(19, true)
                        .append("道")
                        .setFontSize(11, true)
                        .create()
        requireView().findViewById<TextView>(R.id.tv_answer_num_share).text = spanString
        // The rate comes from the same answer count and gets the same large-number, small-suffix
        // styling as the count above, with "%" as the suffix.
        var percent =DaKaHelper.calculateRate(number)
        requireView().findViewById<TextView>(R.id.tv_rank_rate_share).text =
                SpanUtils().append(percent)
                        .setFontSize(19, true)
                        .append("%")
                        .setFontSize(11, true)
                        .create()
        // All image URLs and the clock number are read from the hosting activity's intent extras,
        // so the launching screen must supply them.
        var intent = (mActivity as Activity).intent
        var bg_img_url = intent.getStringExtra("bg_img_url")
        var weixin_img_url = intent.getStringExtra("weixin_img_url")
        var btn_img_url = intent.getStringExtra("btn_img_url")
        var logo_img_url = intent.getStringExtra("logo_img_url")
        var content_img_url = intent.getStringExtra("content_img_url")
        var clock_num = intent.getStringExtra("clock_num")
        requireView().findViewById<TextView>(R.id.tv_num_share).text = clock_num
        // Only the background image gets GlideHelp's default request options; the other images
        // load with Glide's defaults.
        Glide.with(mActivity as FragmentActivity)
                .load(bg_img_url)
                .apply(GlideHelp.defaultOptions())
                .into(requireView().findViewById<ImageView>(R.id.iv_page))
        Glide.with(mActivity as FragmentActivity)
                .load(content_img_url)
                .into(requireView().findViewById<ImageView>(R.id.iv_content_bg_share))
        Glide.with(mActivity as FragmentActivity)
                .load(logo_img_url)
                .into(requireView().findViewById<ImageView>(R.id.iv_logo_share))
        Glide.with(mActivity as FragmentActivity)
                .load(weixin_img_url)
                .into(requireView().findViewById<ImageView>(R.id.iv_weixin_share))
        Glide.with(mActivity as FragmentActivity)
                .load(btn_img_url)
                .into(requireView().findViewById<ImageView>(R.id.btn_share))
        Glide.with(mActivity as FragmentActivity)
                .load(UserUtils.getUserIcon())
                .into(requireView().findViewById<RoundedImageView>(R.id.ri_user_icon_share))
        setListener()
    }

    fun setListener() {
        // throttleFirst ignores further taps for 3 seconds after one is accepted. That window is
        // longer than the 800 ms capture delay, so a double tap cannot start two overlapping
        // captures.
        RxView.clicks(requireView().findViewById<ImageView>(R.id.btn_share))
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe {
                    // The layout must switch to share mode first, hiding the title bar and button
                    // and showing the head and WeChat image, so that the snapshot contains the
                    // share layout.
                    showSharePannel()
                    // wait for the share layout to be drawn before capturing it
                    Observable.timer(800,TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                // The fragment's view may already be destroyed when the timer
                                // fires, and requireView would throw in that case.
                                if (view == null) return@subscribe
                                // Only rl_page is captured, not the whole screen. The dialog opens
                                // only if the capture returned a bitmap.
                                screenBitmap = ImageUtils.view2Bitmap(requireView().findViewById<RelativeLayout>(R.id.rl_page))
                                if (screenBitmap != null) {
                                    showShareDialog()
                                }
                            }
                }

    }

    /**
     * Only iv_back registers this listener. The share button's clicks go through the RxView stream
     * in setListener.
     */
    override fun onClick(v: View?) {
        v?.run {
            when (id) {
                R.id.iv_back -> {
                    finishActivity()
                }
                R.id.btn_share -> {

                }
            }
        }
    }




    //分享结果监听
    private val mShareListener = object : ShareUtils.ShareListener {
        // Success, error and cancel all end the same way: a toast, then closing the activity.
        override fun onReuslt(type: ShareUtils.SHARE_TYPE?) {
            ToastUtils.showShort("分享成功")
            finishActivity()
        }

        override fun onError(type: ShareUtils.SHARE_TYPE?, arg1: Throwable?) {
            ToastUtils.showShort("分享失败")
            finishActivity()
        }

        override fun onCancel(type: ShareUtils.SHARE_TYPE?) {
            ToastUtils.showShort("分享取消")
            finishActivity()
        }

    }

    override fun shareQQ() {
        // Does nothing if no capture has been stored yet; the same guard applies to the two
        // overrides below.
        screenBitmap?.run {
            ShareUtils.sharePicQQ(mActivity as Activity, this, mShareListener)
        }
    }

    override fun shareWX() {
        screenBitmap?.run {
            ShareUtils.sharePicWeiXin(mActivity as Activity, this, mShareListener)
        }
    }

    override fun shareWXCircle() {
        screenBitmap?.run {
            ShareUtils.sharePicWeiXinCircle(mActivity as Activity, this, mShareListener)
        }
    }

    /**
     * Switches to the layout used for the snapshot; showNormalPannel reverses exactly these four
     * visibility changes.
     */
    fun showSharePannel() {
        requireView().findViewById<ImageView>(R.id.iv_weixin_share).visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.rl_title_bar).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_head_share).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.btn_share).visibility = View.GONE
    }

    fun showNormalPannel() {
        requireView().findViewById<ImageView>(R.id.iv_weixin_share).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.rl_title_bar).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_head_share).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.btn_share).visibility = View.VISIBLE
    }

    /**
     * 对指定控件截屏
     */
    fun takeScreenShotOfView(v: View): Bitmap {
        //将View的缓存功能打开，然后获取缓存的根据View的Bitmap对象，最后将其的缓存功能关闭即可。
        v.isDrawingCacheEnabled = true
        v.buildDrawingCache(true)
        val b = Bitmap.createBitmap(v.drawingCache)
        v.isDrawingCacheEnabled = false
        return b
    }

    /**
     * 对当前整个手机屏幕进行截图
     */
    private fun screenShot(): Bitmap? {
        //获取屏幕bitmap的缓存
        val view = ScreenUtils.screenShot(mActivity as Activity, true)
        // These are the dimensions of the captured screen bitmap returned by ScreenUtils.
        val w = view.width
        val h = view.height

        //scale
        val matrix = Matrix()
        matrix.postScale(w.toFloat() / w.toFloat(), h.toFloat() / h.toFloat())
        // Creates a new w by h bitmap starting at the origin of the capture, drawn through the
        // matrix with filtering on.
        val newBitmap = Bitmap.createBitmap(view, 0, 0, w, h, matrix, true)
        return newBitmap ?: null
    }

    fun showShareDialog() {
        // The size -1 by -2 means full width and content height. The pop-up is not focusable,
        // ignores outside touches and dims the screen to 0.6 alpha behind it.
        if (shareDialog == null) {
            shareDialog = CommonPopBuilder()
                    .setView(R.layout.pop_share_wx_qq)
                    .setSize(-1,-2)
                    .setViewOnClickListener(this)
                    .setOutsideTouchable(false)
                    .setFocusable(false)
                    .setBackgroundDarkEnable(true)
                    .setBackgroundAlpha(0.6f)
                    .setTitle("")
                    .setSonTitle("")
                    .build(mActivity as Context)
        }
        shareDialog?.run {
            // Anchored to ll_page and placed at the bottom edge of the window.
            showAtLocation(requireView().findViewById<LinearLayout>(R.id.ll_page), Gravity.BOTTOM, 0, 0)
        }
    }


    /**
     * Called with the inflated pop-up layout, and throws if that layout is missing. Each row is
     * throttled to one tap per 300 ms so a double tap cannot fire the same action twice.
     */
    override fun getChildView(popupWindow: PopupWindow?, view: View?, mLayoutResId: Int) {
        if(view==null){
            throw NullPointerException()
        }else{
            RxView.clicks(view.findViewById(R.id.tv_cancel))
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe {
                        // Cancel is the only row that restores the normal layout. The share rows
                        // only dismiss the pop-up, because every share result closes the activity
                        // anyway.
                        popupWindow?.dismiss()
                        showNormalPannel()
                    }
            RxView.clicks(view.findViewById(R.id.ll_wx_friend))
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe {
                        // The row passes only the share type; the bitmap itself is sent through
                        // the matching share override.
                        mPresenter.shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN)
                        popupWindow?.dismiss()
                    }
            RxView.clicks(view.findViewById(R.id.ll_wx_around))
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe {
                        mPresenter.shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE)
                        popupWindow?.dismiss()
                    }
            RxView.clicks(view.findViewById(R.id.ll_qq_class))
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe {
                        mPresenter.shareWXAndQQ(ShareUtils.SHARE_TYPE.QQ)
                        popupWindow?.dismiss()
                    }
        }
    }
}
