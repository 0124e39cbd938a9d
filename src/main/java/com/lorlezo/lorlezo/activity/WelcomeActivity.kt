/*
 * Runs the first-launch guide: each image in the assets "guide" folder becomes one page of a
 * ViewPager, with a row of indicator dots and an "experience" button that fades in as the user
 * swipes. Bitmaps are decoded once into imgs, and list holds a matching ImageView for each index,
 * so the adapter, the indicator and the scroll listeners all share the same page count and
 * positions. The skip view and a tap on the last page both open the privacy dialog. Its answer
 * decides the next step: on agreement, other SDKs are set up and permissions are requested before
 * the presenter moves on to the main screen; on refusal, every activity is closed.
 */
package com.lorlezo.lorlezo.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lorlezo.MyApplication
import com.lorlezo.lorlezo.R
import com.lorlezo.lorlezo.contract.WelcomeContract
import com.lorlezo.lorlezo.presenter.WelcomePresenter
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.activity.BasePresenterActivity
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.dialog.PrivacyProtocolDialog
import com.lorlezo.lib_model.util.Util
import com.wind.me.xskinloader.SkinManager

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_welcome.*

import java.io.InputStream
import java.util.concurrent.TimeUnit

@Route(path = "/app/WelcomeActivity")
class WelcomeActivity : BasePresenterActivity<String, WelcomeContract.View, WelcomeContract.Presenter>(), WelcomeContract.View {


    /**
     * One ImageView per guide page, at the same index as its bitmap in imgs, built in onCreate and
     * cleared in onDestroy.
     */
    private var list: MutableList<ImageView>? = null
    private var imgs = ArrayList<Bitmap>()
    /**
     * Assigned at the end of onCreate; the click handlers that read it run only after onCreate
     * returns.
     */
    lateinit var mPrivacyDialog: PrivacyProtocolDialog
    override fun getContext(): Context = getMActivity()

    override fun getPresenter(): IPresenter<WelcomeContract.View> {
        return mPresenter
    }

    override fun initLayout(): Int {
        return R.layout.activity_welcome
    }

    private var mPresenter = WelcomePresenter()

    /**
     * Suppresses the warning about the RxView subscription, whose result is not kept.
     */
    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter.getStartData()
        // assets.list gives names relative to "guide", so each name is prefixed with "guide/"
        // before it is opened.
        val files: Array<String>? = assets.list("guide")
        if (files != null){
            for (l in files) {
                LogUtils.d("dev_tag",l)
                val inputStream: InputStream = assets.open("guide/"+l)
                val bitmap = BitmapFactory.decodeStream(inputStream)
                imgs.add(bitmap)
            }
        }
        // The guide cannot run without pages, so an empty or missing folder stops the activity
        // with an exception.
        if(imgs.size == 0){
            throw RuntimeException("请检查引导图")
        }
        list = ArrayList(imgs.size)
        for (i in 0 until imgs.size) {
            val imgageview = ImageView(this)
            imgageview.scaleType = ImageView.ScaleType.FIT_XY
            list?.add(imgageview)
        }
        initIndicator()
        viewPager.currentItem = 0
        // With a limit of imgs.size - 1, every page stays attached, for example all 3 pages when
        // there are 3 images, so destroyItem is not reached during normal swiping.
        viewPager.offscreenPageLimit = imgs.size - 1
        viewPager.adapter = object : PagerAdapter() {

            override fun getCount(): Int {
                return imgs.size
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                val imageView = list?.get(position)
                imageView?.setImageBitmap(null)
                releaseImageViewResouce(imageView)
                container.removeView(imageView)
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = list?.get(position)
                // list was built with imgs.size entries, so position is always a valid index and
                // the view is non-null.
                Glide.with(getMActivity()).load(imgs.get(position)).into(view!!)
                container.addView(view)
                // Only the last guide page opens the privacy dialog on tap
                view.setOnClickListener {
                    if(position == imgs.size - 1){
                        mPrivacyDialog.show()
                    }

                }

                return view
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                // instantiateItem returns the view itself as the page key, so the key is compared
                // directly with the view.
                return view == `object`
            }
        }
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // The alpha follows the swipe offset, so on a half-swipe it is 0.5. It is forced
                // to 1 only once the last page has fully settled, because the offset is 0 there; a
                // settled earlier page gives 0 and hides the button.
                if (position == imgs.size-1 && positionOffset == 0F && positionOffsetPixels == 0) {
                    btn_experience.alpha = 1F
                } else {
                    btn_experience.alpha = positionOffset
                }

            }

            override fun onPageSelected(position: Int) {
                resetIndicator(position)
                // The dots are hidden on the last page, where the experience button is fully
                // shown.
                ll_indicator.visibility = if(position == imgs.size - 1) View.GONE  else View.VISIBLE

            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Taps within 300 ms of the previous accepted one are dropped, so quick repeated taps do
        // not stack dialog shows.
        RxView.clicks(tv_jump).throttleFirst(300,TimeUnit.MILLISECONDS).subscribe(object : Consumer<Any> {
            override fun accept(t: Any) {
                mPrivacyDialog.show()
            }
        })
        mPrivacyDialog = PrivacyProtocolDialog(this, PrivacyProtocolDialog.OnPrivacyProtocolClickListener { b ->
            Util.setUserAgreePrivacyPolicy(b)
            if (b) {
                LogUtils.d("dev_tag","welcome-initOthorSDK")
                MyApplication.getMyApplication().initOtherSDK()
                // goToMain is handed to PermissionManager as the callback, so it runs from the
                // permission flow rather than directly here.
                PermissionManager.phoneStateStorage(this@WelcomeActivity) {mPresenter.goToMain()}
            } else {
                BaseApplication.getInstance()?.exitAllActivity()

            }
        })

    }

    /**
     * Adds one 18dp dot per image, with 5dp side padding. Only index 0 starts as selected,
     * matching currentItem 0.
     */
    private fun initIndicator() {
        for (i in 0 until imgs.size) {
            val img = ImageView(this)
            val params = LinearLayout.LayoutParams(SizeUtils.dp2px(18f), SizeUtils.dp2px(18f))
            img.layoutParams = params
            if (i == 0) {
                SkinManager.get().setImageDrawable(img, R.drawable.icon_indicator_selected)
            } else {
                SkinManager.get().setImageDrawable(img, R.drawable.icon_indicator_nomal)
            }
            img.setPadding(SizeUtils.dp2px(5f), 0, SizeUtils.dp2px(5f), 0)
            ll_indicator.addView(img)

        }

    }

    /**
     * Resets every dot to normal, then marks the one at position, so exactly one dot is selected.
     * position must be below childCount, which equals imgs.size.
     */
    private fun resetIndicator(position: Int) {
        for (i in 0 until ll_indicator.childCount) {

            SkinManager.get().setImageDrawable(ll_indicator.getChildAt(i) as ImageView, R.drawable.icon_indicator_nomal)
        }
        SkinManager.get().setImageDrawable(ll_indicator.getChildAt(position) as ImageView, R.drawable.icon_indicator_selected)

    }

    override fun onDestroy() {
        super.onDestroy()
        ll_indicator.removeAllViews()
        list?.clear()
    }

    /**
     * Recycles the bitmap only when the drawable is a BitmapDrawable holding a bitmap that is not
     * yet recycled; a null view returns at once. In every other case it only requests a garbage
     * collection.
     */
    fun releaseImageViewResouce(imageView: ImageView?) {
        if (imageView == null) return
        val drawable = imageView.drawable
        if (drawable != null && drawable is BitmapDrawable) {
            val bitmapDrawable = drawable
            val bitmap = bitmapDrawable.bitmap
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
        System.gc()
    }

}
