/*
 * Draws a stack of remote images as overlapping ImageView children, each deeper image smaller and
 * shifted right and down, so the first URL ends up as the full-size front card. The size comes
 * from styled attributes, the URLs and margin come from initData, and the children are rebuilt
 * inside onMeasure from those values.
 */
package com.lorlezo.module_tiku_online.widget.home

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.lorlezo.module_tiku_online.R

class MockaoGroupTopImageView : RelativeLayout {

    var mContext:Context? = null
    var imgUrls: MutableList<String> = arrayListOf()
    var imgMargin : Float = 5f
    var imgWidth : Float = 80f
    var imgHeight : Float = 100f


    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
            context: Context?,
            attrs: AttributeSet?,
            defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(context,attrs)
    }

    /**
     * Reads img_width and img_height as pixel dimensions; without attributes the 80 and 100
     * defaults stay as raw pixels.
     */
    private fun init(context: Context?,attrs: AttributeSet?){
        mContext = context
        if (attrs != null && mContext != null){
            val typedArray = mContext!!.obtainStyledAttributes(attrs, R.styleable.mockaoGroupImage)
            imgWidth = typedArray.getDimension(R.styleable.mockaoGroupImage_img_width, 80F)
            imgHeight = typedArray.getDimension(R.styleable.mockaoGroupImage_img_height, 100F)
            typedArray.recycle()
        }
    }


    /**
     * imgMargin is in dp; measure(0,0) passes UNSPECIFIED specs, which runs onMeasure and so
     * rebuilds the children right away.
     */
    fun initData(imgUrls: MutableList<String>,imgMargin: Float) {
        LogUtils.d("devlog", this, "MockaoGroupTopImageView.initData")
        this.imgUrls = imgUrls
        this.imgMargin = imgMargin
        measure(0,0)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        LogUtils.d("devlog", this, "MockaoGroupTopImageView.onMeasure",imgUrls.size)
        LogUtils.d("devlog", this, "MockaoGroupTopImageView.onLayout","onLayout")
        // Children are replaced on every measure pass while URLs exist; an empty list keeps
        // whatever children are already there.
        if (imgUrls.size>0){
            removeAllViews()
        }
        if (imgUrls.size>0){
            for (i in 0 until imgUrls.size){
                // size-1-i counts steps back from the front card. Example with 3 URLs and a margin
                // converting to 10 px: child 0 is 20 px narrower and shorter, starts 40 px in and
                // 20 px down, and loads urls[2]; child 2 is full size at the origin and loads
                // urls[0].
                val imgWidth=(this.imgWidth-(imgUrls.size-1-i)*SizeUtils.dp2px(imgMargin))
                val imgHeight=(this.imgHeight-(imgUrls.size-1-i)*SizeUtils.dp2px(imgMargin))
                val tempImageView = ImageView(mContext)
                addView(tempImageView)
                val layoutParams = LayoutParams(imgWidth.toInt(),imgHeight.toInt())
                layoutParams.marginStart = (imgUrls.size-1-i)*SizeUtils.dp2px(imgMargin)*2
                layoutParams.topMargin = (imgUrls.size-1-i)*SizeUtils.dp2px(imgMargin)
                LogUtils.d("devlog", this, "MockaoGroupTopImageView.onMeasure","imgWidth",imgWidth)
                LogUtils.d("devlog", this, "MockaoGroupTopImageView.onMeasure","imgHeight",imgHeight)
                LogUtils.d("devlog", this, "MockaoGroupTopImageView.onMeasure","layoutParams.marginStart",layoutParams.marginStart)
                LogUtils.d("devlog", this, "MockaoGroupTopImageView.onMeasure","layoutParams.topMargin",layoutParams.topMargin)
                tempImageView.layoutParams = layoutParams
                tempImageView.scaleType = ImageView.ScaleType.FIT_XY
                // Later children draw on top, so the full-size last child covers the ones behind
                // it.
                Glide.with(this).load(imgUrls[imgUrls.size-i-1]).into(tempImageView)
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
    }

}
