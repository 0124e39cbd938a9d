/*
 * Shows image URLs as square cells, three to a row, and marks images that are tall relative to the
 * screen with a "long image" label. Each bind cancels the Glide request stored in the view's tag
 * and clears the old bitmap. It then starts a full-size bitmap load and stores that new request in
 * the same tag. The listener sets the bitmap itself only if the tag still holds its own target.
 * This keeps a recycled cell from showing an earlier item's image.
 */
package com.lorlezo.lib_model.adapter

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.help.GlideHelp
import com.makeramen.roundedimageview.RoundedImageView

class CircleListImageAdapter(val spaceDP: Float) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_circle_img) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        // Takes the screen width, subtracts spaceDP and a fixed 10dp, both in pixels, and splits
        // the rest into thirds. For example, at 1080 px wide, density 3 and spaceDP 10, the result
        // is (1080 - 30 - 30) / 3 = 340 px.
        val width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(spaceDP) - SizeUtils.dp2px(10f)) / 3
        val rl = helper.getView<RelativeLayout>(R.id.rl_item)
        rl.layoutParams = ViewGroup.LayoutParams(width, width)
        LogUtils.d("dev_tag","--------width------------",width)
        val tvLongImg = helper.getView<TextView>(R.id.tv_long_img)
        // The label is reset here and shown again only once the new bitmap proves to be tall.
        tvLongImg.visibility= View.GONE
        val ivImg = helper.getView<RoundedImageView>(R.id.iv_img)
        (ivImg.getTag(R.id.iv_img) as? Target<*>)?.let { Glide.with(mContext).clear(it) }
        ivImg.setImageDrawable(null)
        ivImg.setTag(R.id.iv_img, Glide.with(mContext)
            .asBitmap()
            .load(item)
            .apply(GlideHelp.appLabelNoCacheOptions())
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning true marks the failure as handled, and the cell stays blank.
                    return true
                }

                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // The view update is posted to run on the UI thread.
                    if (resource != null) ivImg.post {
                        // Stops here if this cell has since been bound to another request.
                        if (ivImg.getTag(R.id.iv_img) !== target) return@post
                        val imgWidth= resource.width
                        val imgHeight= resource.height
                        val imgRatio =imgHeight.toFloat()/imgWidth.toFloat()
                        val screenWidthRatio=ScreenUtils.getAppScreenHeight().toFloat()/ScreenUtils.getAppScreenWidth().toFloat()
                        // The label shows when the image is taller for its width than the screen
                        // is. For example, 1000x3000 gives 3.0, which is above 2400/1080 ≈ 2.22.
                        if (imgRatio>screenWidthRatio){
                            tvLongImg.visibility= View.VISIBLE
                        }else{
                            tvLongImg.visibility= View.GONE
                        }
                        helper.getView<RoundedImageView>(R.id.iv_img).setImageBitmap(resource)
                    }
                    // True keeps Glide from also handing the bitmap to the target, because it was
                    // already set above.
                    return true
                }
            }).into(
                Target.SIZE_ORIGINAL,
                Target.SIZE_ORIGINAL
            ))
    }
}
