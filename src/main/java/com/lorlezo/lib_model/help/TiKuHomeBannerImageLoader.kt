/*
 * Banner image loader that loads each path with Glide using the tiku banner options and stretches
 * the image to fill the view. In night mode it dims the image to half opacity.
 */
package com.lorlezo.lib_model.help

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lorlezo.lib_model.util.NightModeUtil
import com.youth.banner.loader.ImageLoader

class TiKuHomeBannerImageLoader : ImageLoader() {
    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
        // A null context or view fails on the non-null assertion, and the exception is printed and
        // swallowed, so that image is simply not shown.
        try {
            Glide.with(context!!).load(path).apply(GlideHelp.tikuBannerOptions()).into(imageView!!)
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            if (NightModeUtil.isNightMode()){
                imageView.alpha = 0.5f
            }else{
                imageView.alpha = 1f
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
}
