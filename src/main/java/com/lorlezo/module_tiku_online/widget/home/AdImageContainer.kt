/*
 * Wraps a main ad image and a corner label image inflated from one layout. An optional
 * android:scaleType attribute is read at construction and applied to the main image once the views
 * exist. load fills the main image through load3, and setLabel shows the label before loading its
 * URL.
 */
package com.lorlezo.module_tiku_online.widget.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.lorlezo.lib_model.extensions.load
import com.lorlezo.lib_model.extensions.load3
import com.lorlezo.module_tiku_online.R

/**
 * 简单广告容器
 */
class AdImageContainer : RelativeLayout {

  /**
   * The order matches the integer values of the android:scaleType XML enum, from matrix = 0 to
   * centerInside = 7, so the attribute value can be used directly as an index.
   */
  private val SCALE_TYPES = arrayOf(
      ImageView.ScaleType.MATRIX, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.FIT_START, ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.FIT_END, ImageView.ScaleType.CENTER, ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.CENTER_INSIDE
  )
  var mContext: Context? = null
  /**
   * A value of -1 means the attribute was absent, and the layout's own scale type is kept.
   */
  var scaleType = -1
  lateinit var iv_image: ImageView
  lateinit var iv_label: ImageView


  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
  }

  constructor(context: Context?) : this(context, null)

  constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

  constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
    mContext = context
    val a = mContext?.obtainStyledAttributes(attrs, R.styleable.AdImageContainer, defStyle, 0)

    if (a != null) {
      scaleType = a.getInt(R.styleable.AdImageContainer_android_scaleType, -1)
      a.recycle()
    }

    // initView must run before setScaleType because iv_image is lateinit and is only assigned
    // there.
    initView()

    // For example, scaleType="fitXY" yields 1, which maps to FIT_XY, and the main image is then
    // stretched to fill the container.
    if (scaleType != -1) {
      this.setScaleType(SCALE_TYPES[scaleType])
    }
  }

  /**
   * 初始化控件
   */
  private fun initView() {
    val view = View.inflate(mContext, R.layout.layout_tiku_ad_img_container,null)
    iv_image = view.findViewById(R.id.iv_image)
    iv_label = view.findViewById(R.id.iv_label)

    addView(view)

  }

  private fun setScaleType(scaleType: ImageView.ScaleType?) {
    iv_image.setScaleType(scaleType)
    // FIT_XY 时让主图铺满父容器
    if (scaleType == ImageView.ScaleType.FIT_XY) {
      // Replacing the layout params makes the main image match the parent in both directions,
      // which FIT_XY needs in order to stretch the image.
      iv_image.layoutParams = LayoutParams(
          LayoutParams.MATCH_PARENT,
          LayoutParams.MATCH_PARENT
      )
    }
  }

  /**
   * 设置"主广告图"图片url
   */
  fun load(
    url: String
    ) {
    iv_image.load3(
        url
    )
  }

  /**
   * 设置角标图片url
   */
  fun setLabel(url: String) {
    iv_label.visibility = View.VISIBLE
    iv_label.load(url)

  }
}
