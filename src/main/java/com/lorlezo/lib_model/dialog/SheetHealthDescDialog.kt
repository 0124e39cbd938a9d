/*
 * Shows a question sheet's details in a PopupWindow: its title, description, author, update time
 * and cover image, laid over a blurred copy of the sheet's background image. The constructor
 * inflates the layout, fills the views from the bean, starts the Glide image loads and sets the
 * popup's content view. A throttled tap on the root view dismisses the popup. resetLayoutParams
 * then rescales margins, sizes and font sizes through MyScreenUtils, using the view fields the
 * constructor filled in.
 */
package com.lorlezo.lib_model.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetMoreBean
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.MyScreenUtils
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.lib_model.widget.BlurTransformation
import com.makeramen.roundedimageview.RoundedImageView

import java.util.concurrent.TimeUnit

/**
 * The view fields are nullable but are all assigned in init, so code running after construction
 * can read them.
 */
class SheetHealthDescDialog(private val mContext: Context, private val sheetMoreBean: TiKuQuestionSheetMoreBean): PopupWindow(mContext) {
    private var titleTextView: TextView? = null
    private var descTextView: TextView? = null
    private var writerTextview: TextView? = null
    private var imgLayout: LinearLayout? = null
    private var logoIcon: ImageView? = null
    private var logoLayout: RelativeLayout? = null
    private var updateTimeTextView: TextView? = null
    private var rootView: LinearLayout? = null
    private var updateIcon: ImageView? = null
    private var img: RoundedImageView? = null

    init {
        // With a non-null root and no attach flag, inflate attaches the layout to the throwaway
        // LinearLayout and returns that wrapper, so the lookups search inside it and the wrapper
        // becomes the content view.
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.fragment_tiku_sheet_detail_des, LinearLayout(mContext))
        titleTextView = inflate.findViewById(R.id.tv_title)
        titleTextView?.text = sheetMoreBean.sheet_title
        descTextView = inflate.findViewById(R.id.tv_des)
        descTextView?.text = sheetMoreBean.desc
        writerTextview = inflate.findViewById(R.id.tv_writer)
        writerTextview?.text = "题单作者：" + sheetMoreBean.nickname
        imgLayout = inflate.findViewById(R.id.image_layout)
        logoIcon = inflate.findViewById(R.id.logo_icon)
        logoLayout = inflate.findViewById(R.id.logo_layout)
        // A null or empty utime leaves the update-time label with its layout text; a non-numeric
        // utime makes toLong() throw here.
        updateTimeTextView = inflate.findViewById(R.id.update_time_tv)
        if (!sheetMoreBean.utime.isNullOrEmpty()) {
            updateTimeTextView?.text = "更新时间: " + TimeUtil.getStringByLongDate(sheetMoreBean.utime.toLong())
        }
        rootView = inflate.findViewById(R.id.ll_bg)
        updateIcon = inflate.findViewById(R.id.updateIcon)
        // The target sets the loaded drawable as the root view's background rather than putting it
        // in an ImageView. onResourceReady runs only when a load succeeds, so otherwise the
        // background keeps its layout value.
        val target = object : SimpleTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                rootView?.background = resource
            }
        }
        // Both background branches apply this blur as a bitmap transform, so any drawable that
        // reaches the target is blurred.
        val options = RequestOptions.bitmapTransform(BlurTransformation(mContext))
        if (sheetMoreBean.bg_img_url.isNotEmpty()) {
            Glide.with(mContext)
                .load(sheetMoreBean.bg_img_url)
                .apply(options)
                .into(target)
        } else {
            Glide.with(mContext)
                .load("")
                .apply(options)
                .into(target)
        }
        img = inflate.findViewById(R.id.iv_pic)
        // Both branches use GlideHelp.defaultOptions; they differ only in the source passed. A
        // null or empty img_url becomes an empty string.
        if (sheetMoreBean.img_url.isNullOrEmpty()) {
            Glide.with(mContext).load("").apply(GlideHelp.defaultOptions()).into(
                img!!
            )
        }else {
            Glide.with(mContext).load(sheetMoreBean.img_url).apply(GlideHelp.defaultOptions()).into(
                img!!
            )
        }
        // throttleFirst passes the first tap and drops taps for the next 300 ms, so a quick double
        // tap calls dismiss once.
        RxView.clicks(rootView!!).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            dismiss()
        }
        // With no window background of its own, the popup shows only the root view's blurred
        // drawable.
        setBackgroundDrawable(null)
        contentView = inflate
    }

    /**
     * Each cast expects the view's parent to be the stated layout type; a different parent type,
     * or a missing view, throws here. Horizontal margins are converted with getConvertHeight as
     * well, so every spacing follows the height conversion.
     */
    fun resetLayoutParams() {
        val imgLayoutParams = imgLayout?.layoutParams as LinearLayout.LayoutParams
        imgLayoutParams.topMargin = MyScreenUtils.getConvertHeight(130f)
        imgLayout?.layoutParams = imgLayoutParams
        val imgParams = img?.layoutParams as LinearLayout.LayoutParams
        // The cover's height comes from 158 converted by height. Its weight is derived from the
        // pair 144 and 158 and is not a pixel width.
        imgParams.weight = MyScreenUtils.getConvertWidthByHeight(144f, 158f).toFloat()
        imgParams.height = MyScreenUtils.getConvertHeight(158f)
        img?.layoutParams = imgParams
        img?.cornerRadius = MyScreenUtils.getConvertHeight(6f).toFloat()

        val titleParams = titleTextView?.layoutParams as LinearLayout.LayoutParams
        titleParams.topMargin = MyScreenUtils.getConvertHeight(35f)
        titleParams.marginEnd = MyScreenUtils.getConvertHeight(15f)
        titleParams.marginStart = MyScreenUtils.getConvertHeight(15f)
        titleTextView?.layoutParams = titleParams
        titleTextView?.textSize = MyScreenUtils.getConvertFontSize(19).toFloat()

        val updateTextParams = updateTimeTextView?.layoutParams as RelativeLayout.LayoutParams
        updateTextParams.marginStart = MyScreenUtils.getConvertHeight(15f)
        updateTextParams.marginEnd = MyScreenUtils.getConvertHeight(15f)
        updateTimeTextView?.layoutParams = updateTextParams

        // This reads the same params object the block above just changed, so the update-time label
        // ends with a start margin converted from 18 and an end margin converted from 15.
        val updateTimeParams = updateTimeTextView?.layoutParams as RelativeLayout.LayoutParams
        updateTimeParams.marginStart = MyScreenUtils.getConvertHeight(18f)
        updateTimeTextView?.layoutParams = updateTimeParams
        updateTimeTextView?.textSize = MyScreenUtils.getConvertFontSize(13).toFloat()

        val logoParams = logoLayout?.layoutParams as LinearLayout.LayoutParams
        logoParams.topMargin = MyScreenUtils.getConvertHeight(14f)
        logoParams.marginStart = MyScreenUtils.getConvertHeight(15f)
        logoParams.marginEnd = MyScreenUtils.getConvertHeight(15f)
        logoLayout?.layoutParams = logoParams

        // Both small icons are made square, using the same converted 12 for width and height.
        val logoIconParams  = logoIcon?.layoutParams as RelativeLayout.LayoutParams
        logoIconParams.width = MyScreenUtils.getConvertHeight(12f)
        logoIconParams.height = MyScreenUtils.getConvertHeight(12f)
        logoIconParams.marginStart = MyScreenUtils.getConvertHeight(15f)
        logoIcon?.layoutParams = logoIconParams

        val writerTextParams = writerTextview?.layoutParams as RelativeLayout.LayoutParams
        writerTextParams.marginStart = MyScreenUtils.getConvertHeight(18f)
        writerTextview?.layoutParams = writerTextParams
        writerTextview?.textSize = MyScreenUtils.getConvertFontSize(13).toFloat()

        // The description is inset by 30 on each side, twice the 15 used for the title and the
        // logo row.
        val descParams = descTextView?.layoutParams as LinearLayout.LayoutParams
        descParams.marginStart = MyScreenUtils.getConvertHeight(30f)
        descParams.marginEnd = MyScreenUtils.getConvertHeight(30f)
        descParams.topMargin = MyScreenUtils.getConvertHeight(22f)
        descTextView?.layoutParams = descParams
        descTextView?.textSize = MyScreenUtils.getConvertFontSize(13).toFloat()

        val updateIconParams = updateIcon?.layoutParams as RelativeLayout.LayoutParams
        updateIconParams.width = MyScreenUtils.getConvertHeight(12f)
        updateIconParams.height = MyScreenUtils.getConvertHeight(12f)
        updateIcon?.layoutParams = updateIconParams

    }
}
