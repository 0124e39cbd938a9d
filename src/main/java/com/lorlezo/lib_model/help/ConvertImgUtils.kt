/*
 * Wraps image URLs in ImgViewBean objects that carry the on-screen bounds of the view the user
 * tapped, then passes them to GPreviewBuilder to open the image preview. The showPreviewImg
 * overloads call toImgList, so both go through the same blank-URL filtering and bounds capture.
 * imgUrlExist is separate: it checks a URL by making a real HTTP request.
 */
package com.lorlezo.lib_model.help

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_model.bean.tiku.ImgViewBean
import com.previewlibrary.GPreviewBuilder
import java.net.HttpURLConnection
import java.net.URL

object ConvertImgUtils {
    /**
     * Blank or whitespace-only entries are skipped, so the result can be shorter than the input,
     * e.g. ["a", " ", "b"] gives two beans. Every bean gets the bounds of the same view.
     */
    fun toImgList(view: View,list: List<String>): List<ImgViewBean> {
        val imgViewBeanList: MutableList<ImgViewBean> = mutableListOf()
        for (i in list.indices) {
            if (!StringUtils.isTrimEmpty(list[i])){
                val imgViewBean = ImgViewBean(list[i])
                val rect = Rect()
                view.getGlobalVisibleRect(rect)
                imgViewBean.setBounds(rect)
                imgViewBeanList.add(imgViewBean)
            }
        }
        return imgViewBeanList
    }

    /**
     * Returns an empty list when the URL is blank, otherwise a single bean with the view's bounds.
     */
    fun toImgList(view: View,imgUrl: String): List<ImgViewBean> {
        val imgViewBeanList: MutableList<ImgViewBean> = mutableListOf()
        if (!StringUtils.isTrimEmpty(imgUrl)){
            val imgViewBean = ImgViewBean(imgUrl)
            val rect = Rect()
            view.getGlobalVisibleRect(rect)
            imgViewBean.setBounds(rect)
            imgViewBeanList.add(imgViewBean)
        }
        return imgViewBeanList
    }

    /**
     * Builds the same list as the single-URL toImgList.
     */
    fun toImgListNoBig(view: View,imgUrl: String): List<ImgViewBean> {
        val imgViewBeanList: MutableList<ImgViewBean> = mutableListOf()
        if (!StringUtils.isTrimEmpty(imgUrl)){
            val imgViewBean = ImgViewBean(imgUrl)
            val rect = Rect()
            view.getGlobalVisibleRect(rect)
            imgViewBean.setBounds(rect)
            imgViewBeanList.add(imgViewBean)
        }
        return imgViewBeanList
    }

    /**
     * Returns null for a null or blank URL, otherwise one bean with the view's bounds.
     */
    fun toImgBean(view: View,imgUrl: String?): ImgViewBean? {
        var imgViewBean:ImgViewBean? = null
        if (!StringUtils.isTrimEmpty(imgUrl)){
            imgViewBean = ImgViewBean(imgUrl)
            val rect = Rect()
            view.getGlobalVisibleRect(rect)
            imgViewBean.setBounds(rect)
        }
        return imgViewBean
    }

    /**
     * Same result as toImgBean.
     */
    fun toImgBeanNoBig(view: View,imgUrl: String?): ImgViewBean? {
        var imgViewBean:ImgViewBean? = null
        if (!StringUtils.isTrimEmpty(imgUrl)){
            imgViewBean = ImgViewBean(imgUrl!!)
            val rect = Rect()
            view.getGlobalVisibleRect(rect)
            imgViewBean.setBounds(rect)
        }
        return imgViewBean
    }

    /**
     * Blocks the calling thread while the GET request runs. Only status 200 gives true, so a
     * redirect or a 404 gives false.
     */
    fun imgUrlExist(imgUrl: String): Boolean {
        var isExist = false
        // A malformed URL throws here, outside the try, and the exception reaches the caller.
        val url = URL(imgUrl)
        val conn = url.openConnection() as HttpURLConnection
        conn.requestMethod = "GET"
        //设置content-type
        conn.setRequestProperty("Content-type", "image/jpeg")
        try {
            // Reading responseCode sends the request. Any exception it raises is swallowed and
            // leaves the result false.
            isExist = conn.responseCode == HttpURLConnection.HTTP_OK
        } catch (e: Exception) {
        }
        return isExist
    }

    /**
     * Does nothing when context or view is null or the list is null or empty. An index past the
     * end falls back to 0, e.g. a list of 3 with index 5 opens at 0.
     */
    fun showPreviewImg(context: Context?, view: View?, list: List<String>?, index: Int = 0) {
        if (context != null && view != null && !list.isNullOrEmpty()){
            var currentIndex: Int = index
            if (index >= list.size){
                currentIndex = 0
            }
            // The context must be an Activity; any other Context throws ClassCastException.
            GPreviewBuilder.from(context as Activity)
                .setData(toImgList(view,list))
                .setCurrentIndex(currentIndex)
                .setType(GPreviewBuilder.IndicatorType.Dot)
                .setSingleFling(true)//是否支持上下滑动退出
                .setIsScale(true)//设置是否开启缩放动画
                .setFullscreen(false) //是否全屏
                .setDrag(true)//设置是否拖拽删除
                .start()
        }
    }

    /**
     * Opens a one-image preview at index 0. Does nothing when context or view is null or the URL
     * is null or empty.
     */
    fun showPreviewImg(context: Context?, view: View?, imgUrl: String?) {
        if (context != null && view != null && !StringUtils.isEmpty(imgUrl)){
            GPreviewBuilder
                    .from(context as Activity)
                    .setData(toImgList(view,imgUrl!!))
                    .setCurrentIndex(0)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .setSingleFling(true)//是否支持上下滑动退出
                    .setIsScale(true)//设置是否开启缩放动画
                    .setFullscreen(false) //是否全屏
                    .setDrag(true)//设置是否拖拽删除
                    .start()
        }
    }
}
