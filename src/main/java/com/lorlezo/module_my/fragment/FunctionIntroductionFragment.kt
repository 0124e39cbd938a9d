/*
 * Shows an image whose URL comes from the host activity's "url" intent extra, loaded through Glide
 * as a Bitmap. A bitmap no taller than the app screen is set on the ImageView as is. A taller one
 * goes to setBitmapToImg, which re-encodes it as PNG and cuts it into strips with
 * BitmapRegionDecoder. It then draws the strips top to bottom onto a new full-size ARGB_8888
 * bitmap, which becomes the displayed image.
 */
package com.lorlezo.module_my.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.FunctionIntroductionContract
import com.lorlezo.module_my.presenter.FunctionIntroductionPresenter
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException

class FunctionIntroductionFragment : BasePresenterFragment<String,FunctionIntroductionContract.View,FunctionIntroductionContract.Presenter>(),FunctionIntroductionContract.View {
    var mPresenter:FunctionIntroductionPresenter = FunctionIntroductionPresenter()

    override fun getPresenter(): IPresenter<FunctionIntroductionContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int = R.layout.fragment_function_introduction

    private var img_url = ""

    override fun initView() {
        // The value is kept in img_url, and Glide loads it once the view is built.
        img_url = mActivity.intent.getStringExtra("url")
        Glide.with(mActivity).asBitmap().load(img_url).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?
            ) {
                // The check uses the app screen height, not the device height; an image exactly
                // that tall still takes the direct path.
                if (resource.height <= ScreenUtils.getAppScreenHeight()) {
                    requireView().findViewById<ImageView>(R.id.function_introduction_img).setImageBitmap(resource)
                } else {
                    setBitmapToImg(resource)
                }
            }
        })
    }

    // Splits a tall bitmap into 3000px strips and redraws them onto one canvas
    private fun setBitmapToImg(resource: Bitmap) {
        try {
            val outputStream: ByteArrayOutputStream = ByteArrayOutputStream()
            // PNG is lossless and ignores the quality value, so the strips match the loaded
            // pixels.
            resource.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            val inputStream = ByteArrayInputStream(outputStream.toByteArray())
            val rect = Rect()
            // The decoder reads from the in-memory PNG bytes, so its width and height are those of
            // resource.
            val newInstance: BitmapRegionDecoder = BitmapRegionDecoder.newInstance(inputStream, true)
            val width = newInstance.width
            val height = newInstance.height
            val options = BitmapFactory.Options()
            val maxH = 3000
            // size counts full 3000px strips and yu is the leftover. For example, a height of 7500
            // gives size 2 and yu 1500, so the strips cover 0–3000, 3000–6000 and 6000–7500.
            val size = height / maxH
            val yu = height % maxH
            val bitmapList = arrayListOf<Bitmap>()
            // A height under 3000 gives size 0, and the original bitmap is used as the single
            // strip.
            if (size == 0) {
                bitmapList.add(resource)
            } else {
                for (i in 0 until size) {
                    rect.set(0, i * maxH, width, maxH * (i + 1))
                    val decodeRegion: Bitmap = newInstance.decodeRegion(rect, options)
                    bitmapList.add(decodeRegion)
                }
                if (yu > 0) {
                    // The last strip runs from the end of the full strips to the true height, so
                    // no rows are lost.
                    rect.set(0, maxH * size, width, height)
                    val decodeRegion: Bitmap = newInstance.decodeRegion(rect, options)
                    bitmapList.add(decodeRegion)
                }
            }
            // The target has the decoder's full width and height, so the strips together fill it
            // exactly.
            val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas: Canvas = Canvas(bitmap)
            val paint: Paint = Paint()
            var heightPx = 0f
            for (i in bitmapList.indices) {
                val bitmap0: Bitmap = bitmapList[i]
                canvas.drawBitmap(bitmap0, 0f, heightPx, paint)
                // Each strip is placed directly under the one before by adding its own height to
                // the running offset.
                heightPx += bitmap0.height
            }
            requireView().findViewById<ImageView>(R.id.function_introduction_img).setImageBitmap(bitmap)
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }
}
