/*
 * Fills all views in init, so the popup is ready as soon as it is constructed, with no onCreate
 * step as in the dialogs. Two Glide loads run asynchronously. The blurred background lands on
 * ll_bg whenever it is ready, possibly after the popup is shown, and the cover picture goes to
 * iv_pic. resetLayoutParams only rescales views that are already filled.
 */
package com.lorlezo.lib_model.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.MyScreenUtils
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.lib_model.widget.BlurTransformation
import com.makeramen.roundedimageview.RoundedImageView

/**
 * Full-screen description of a question sheet (title, picture, author, update time, text) over
 * its blurred background picture, in the layout of SheetHealthDescDialog; a tap closes it.
 */
class SheetDescDialog(private val mContext: Context, sheetBean: SheetInfoNewBean) : PopupWindow(mContext) {

    /**
     * inflate with a root and no attach flag attaches the layout to the new LinearLayout and
     * returns that wrapper. So inflate is the wrapper, and findViewById searches the inflated
     * layout beneath it.
     */
    private val inflate = LayoutInflater.from(mContext).inflate(R.layout.fragment_tiku_sheet_detail_des, LinearLayout(mContext))
    private val titleTextView: TextView = inflate.findViewById(R.id.tv_title)
    private val img: RoundedImageView = inflate.findViewById(R.id.iv_pic)

    init {
        titleTextView.text = sheetBean.sheet_title
        inflate.findViewById<TextView>(R.id.tv_des).text = sheetBean.desc
        inflate.findViewById<TextView>(R.id.tv_writer).text = "题单作者：" + sheetBean.nickname
        // utime must be empty or all digits, because toLong throws NumberFormatException
        // otherwise. An empty value leaves update_time_tv with the layout's own text.
        if (sheetBean.utime.isNotEmpty()) {
            inflate.findViewById<TextView>(R.id.update_time_tv).text =
                "更新时间: " + TimeUtil.getStringByLongDate(sheetBean.utime.toLong())
        }
        val rootView = inflate.findViewById<LinearLayout>(R.id.ll_bg)
        Glide.with(mContext).load(sheetBean.bg_img_url)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(mContext)))
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    rootView.background = resource
                }
            })
        Glide.with(mContext).load(sheetBean.img_url).apply(GlideHelp.defaultOptions()).into(img)
        // The whole background is the tap target, so a tap anywhere on the sheet closes the popup.
        rootView.setOnClickListener { dismiss() }
        // The popup draws no background of its own, leaving ll_bg and its blurred picture as the
        // only backdrop.
        setBackgroundDrawable(null)
        contentView = inflate
    }

    /** Scales the picture and the title to the screen through MyScreenUtils; call after showing. */
    fun resetLayoutParams() {
        val imgParams = img.layoutParams
        imgParams.height = MyScreenUtils.getConvertHeight(158f)
        // Assigning layoutParams again makes the view lay out with the new height.
        img.layoutParams = imgParams
        img.cornerRadius = MyScreenUtils.getConvertHeight(6f).toFloat()
        // TextView.textSize is in sp, so the converted value is applied as sp.
        titleTextView.textSize = MyScreenUtils.getConvertFontSize(19).toFloat()
    }
}
