/*
 * Loads banner images through Glide into the banner library's image views, using one shared set of
 * request options per loader. After each load starts, the view's opacity follows the app's night
 * mode.
 */
package com.lorlezo.lib_model.help

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import com.lorlezo.lib_common.R
import com.lorlezo.lib_model.util.NightModeUtil
import com.youth.banner.loader.ImageLoader

class BannerImageLoader: ImageLoader() {

    /**
     * The same drawable serves as placeholder while loading and as the error image, so a failed
     * load looks the same as a pending one.
     */
    private val option: RequestOptions = RequestOptions()
            .placeholder(R.drawable.banner_tiku_home_placeholder_)
            .error(R.drawable.banner_tiku_home_placeholder_)
            .fitCenter()

    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
        imageView?.scaleType = ImageView.ScaleType.FIT_XY
        // A null context or image view throws NullPointerException here.
        val builder: RequestBuilder<Drawable> = Glide.with(context!!)
                .load(path)
                .apply(option)
        builder.into(imageView!!)
        // Both branches set alpha, so a reused view does not keep 0.5 after night mode ends.
        if (NightModeUtil.isNightMode()) {
            imageView.alpha = 0.5f
        } else {
            imageView.alpha = 1f
        }
    }

}
