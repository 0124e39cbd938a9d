/*
 * Shows each image URL in a zoomable SubsamplingScaleImageView. Glide first loads the URL as a
 * bitmap. When that is ready, a second downloadOnly request fetches a local file whose path is
 * handed to the view. The view's tag holds the URL so that callbacks arriving after the holder was
 * rebound are ignored. getImageScale derives a zoom factor from a decoded file, relative to the
 * view's width and the screen height.
 */
package com.lorlezo.module_fushi.adapter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.module_fushi.R
import java.io.File

class SchoolMajorImgListAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_chushi_school_detail_major_img) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        // The tag is set before any load starts so the callback's tag check can tell whether this
        // holder still shows this URL.
        helper.getView<SubsamplingScaleImageView>(R.id.iv_img)?.tag = item

        item?.let {
            if (!StringUtils.isEmpty(item)) {
                val manager = Glide.with(mContext)
                manager?.asBitmap()?.load(item)
                    ?.apply(GlideHelp.defaultNoCacheOptions())
                    ?.into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            val width = resource.width
                            val height = resource.height
                            // SubsamplingScaleImageView reads from a URI, so the image is fetched
                            // as a file rather than used as the loaded Bitmap.
                            manager.downloadOnly()?.load(item)
                                ?.into(object : SimpleTarget<File>() {
                                    override fun onResourceReady(
                                        resource: File,
                                        transition: Transition<in File>?
                                    ) {
                                        getImageScale(helper.getView<SubsamplingScaleImageView>(R.id.iv_img).measuredWidth,resource.absolutePath)
                                        // Only the holder still tagged with this URL receives the
                                        // image; a recycled holder now showing another URL keeps
                                        // its own.
                                        if (helper.getView<SubsamplingScaleImageView>(R.id.iv_img)?.tag == item) {
                                            helper?.getView<SubsamplingScaleImageView>(R.id.iv_img)?.setImage(ImageSource.uri(resource.absolutePath))
                                        }
                                    }
                                })
                        }
                    })
            }
        }
    }

    /**
     * Returns 2.0 for an empty path or an undecodable file. It returns view width divided by image
     * width when the image is no wider than the view and its height differs from the screen
     * height, for example view 1080 and image 540 wide giving 2.0. Otherwise it returns 1.0.
     */
    fun getImageScale(imgviewWidth:Int,path:String) : Float{
        //如果路径 是空的
        if (StringUtils.isEmpty(path)){
            return 2.0F
        }
        var bitmap : Bitmap? = null
        try {
            // BitmapFactory.decodeFile decodes the full image into memory and returns null on
            // failure; any thrown exception is printed and also yields null.
            bitmap = BitmapFactory.decodeFile(path)
        }catch (e:Exception){
            e.printStackTrace()
        }
        //如果bitmap是null
        if (null == bitmap){
            return 2.0F
        }
        val width = bitmap.width
        val height  = bitmap.height
        val screenHeight = ScreenUtils.getScreenHeight()

        if (width < imgviewWidth && height < screenHeight){
            return 1.0F * imgviewWidth.toFloat() / width.toFloat()
        }else if (width <= imgviewWidth && height > screenHeight){
            return 1.0F * imgviewWidth.toFloat() / width.toFloat()
        }
        return 1.0F
    }
}
