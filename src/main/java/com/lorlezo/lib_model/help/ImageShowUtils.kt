/*
 * Opens GPreviewBuilder's image previewer for either a list of URLs or a single URL. Both entry
 * points build ImgViewBean items through toImgList, which drops blank URLs. It can also rewrite
 * each URL to its "_b" form through getBigPic. Every item gets the on-screen bounds of the same
 * anchor view. The context must be an Activity because it is cast before use.
 */
package com.lorlezo.lib_model.help

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_model.bean.tiku.ImgViewBean
import com.previewlibrary.GPreviewBuilder

object ImageShowUtils {

    /**
     * Returns true only when the preview is started. It returns false for a null context or view,
     * or for a null or empty list.
     */
    fun showPreviewImg(context: Context?, view: View?, list: MutableList<String>?, index: Int = 0, transBig: Boolean = true, showCurrentOnly: Boolean = false): Boolean {
        var curIndex = index
        if (context != null && view != null && list != null && list.isNotEmpty()) {
            // An index past the end falls back to the first image.
            if (index >= list.size) {
                curIndex = 0
            }
            GPreviewBuilder.from(context as Activity?)
                    .setData(
                            if(!showCurrentOnly){
                                toImgList(view, list, transBig)
                            }else{
                                // In single-image mode the list has one entry, so the current
                                // index passed is 0.
                                toImgList(view, list[curIndex],transBig)
                            }
                           )
                    .setCurrentIndex(if (showCurrentOnly) 0 else curIndex)
                    .setType(GPreviewBuilder.IndicatorType.Dot)//小圆点
                    .setSingleFling(false)//是否在黑屏区域点击返回
                    .setIsScale(true)
                    .setFullscreen(false)
                    .setDrag(true)
                    .start()
            return true
        }
        return false
    }

    fun showPreviewImg(context: Context?, view: View?, imgUrl: String?){
        // Unlike the list version, this returns nothing and always applies the "_b" rewrite.
        if (context != null && view != null && !imgUrl.isNullOrEmpty()) {
            GPreviewBuilder.from(context as Activity?)
                .setData(toImgList(view, imgUrl, true))
                .setCurrentIndex(0)
                .setType(GPreviewBuilder.IndicatorType.Dot)//小圆点
                .setSingleFling(false)//是否在黑屏区域点击返回
                .setIsScale(true)
                .setFullscreen(false)
                .setDrag(true)
                .start();//启动
        }
    }

    private fun toImgList(view: View, list: MutableList<String>, transBig: Boolean = true): MutableList<ImgViewBean> {
        val imgList = java.util.ArrayList<ImgViewBean>()
        for (i in 0 until list.size) {
            // Blank or whitespace-only URLs are skipped rather than shown as empty pages.
            if (!(StringUtils.isTrimEmpty(list[i]))) {
                val imgViewBean = ImgViewBean(if (transBig) getBigPic(list[i]) else list[i])
                val rect = Rect()
                // Every bean gets the bounds of the one view passed in, not of the image's own
                // thumbnail.
                view.getGlobalVisibleRect(rect)
                imgViewBean.bounds = rect
                imgList.add(imgViewBean)
            }
        }
        return imgList
    }

    private fun toImgList(view: View, imgUrl: String, transBig: Boolean = true): MutableList<ImgViewBean> {
        val imgList = java.util.ArrayList<ImgViewBean>()
        if (!(StringUtils.isTrimEmpty(imgUrl))) {
            val imgViewBean = ImgViewBean(if (transBig) getBigPic(imgUrl) else imgUrl)
            val rect = Rect()
            view.getGlobalVisibleRect(rect)
            imgViewBean.bounds = rect
            imgList.add(imgViewBean)
        }
        return imgList
    }

    private fun getBigPic(img: String): String {
        try {
            if (!StringUtils.isTrimEmpty(img)) {
                // For "a/pic.jpg" the base is "a/pic", giving "a/pic_b.jpg", while "a/pic_b.jpg"
                // is returned unchanged. A URL with no dot makes lastIndexOf return -1 and
                // substring throw; that error is caught, and the original URL is returned.
                val lastPositionDivisor = img.lastIndexOf(".")
                val imgType = img.substring(0, lastPositionDivisor)
                if (imgType.endsWith("_b")) {
                    return img
                } else {
                    return "$imgType" + "_b" + img.substring(img.lastIndexOf("."), img.length)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return img
    }
}
