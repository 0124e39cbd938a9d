/*
 * Opens a full-screen image preview through GPreviewBuilder with a dot indicator and with
 * single-fling and drag enabled. There are overloads for an Activity or a Fragment host, and a
 * single-image variant that reuses the list path. The showNumImgView overloads have empty bodies.
 */
package com.lorlezo.lib_model.util

import android.app.Activity
import com.lorlezo.lib_model.bean.tiku.ImgViewBean
import com.previewlibrary.GPreviewBuilder

object GPreviewBuilderUtils {



    /**
     * The position argument indexes into the list and sets the image shown first.
     */
    fun showDotImgView(mContext: Activity, list: List<ImgViewBean>, position: Int){
        GPreviewBuilder.from(mContext)
            .setData(list)
            .setCurrentIndex(position)
            .setType(GPreviewBuilder.IndicatorType.Dot)
            .setSingleFling(true)
            .setDrag(true)
            .start()
    }

    /**
     * This builder chain repeats the Activity overload, so settings must be kept in step between
     * the two.
     */
    fun showDotImgView(mContext: androidx.fragment.app.Fragment, list: List<ImgViewBean>, position: Int){
        GPreviewBuilder.from(mContext)
            .setData(list)
            .setCurrentIndex(position)
            .setType(GPreviewBuilder.IndicatorType.Dot)
            .setSingleFling(true)
            .setDrag(true)
            .start()
    }

    /**
     * The bean is wrapped in a one-element list, so 0 is the only index that points at an image.
     * The position argument is still passed through unchanged.
     */
    fun showDotImgView(mContext: Activity, imgBean: ImgViewBean, position: Int) {
        showDotImgView(mContext, arrayListOf(imgBean), position)
    }



    // Numbered preview is currently a no-op.
    fun showNumImgView(mContext: Activity, list: List<ImgViewBean>, position: Int){
    }

    // Numbered preview is currently a no-op.
    fun showNumImgView(mContext: androidx.fragment.app.Fragment, list: List<ImgViewBean>, position: Int){
    }



}
