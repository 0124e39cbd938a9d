/*
 * Supplies a pull-to-refresh header for SmartRefreshLayout: a LinearLayout that inflates a layout
 * holding one image and reacts to the refresh layout's callbacks. While the user drags, onMoving
 * scales the image by the drag fraction. On each change toward refreshing, onStateChanged sets the
 * launcher icon, and onFinish only logs. The image reference is set by initView, which the two-
 * and three-argument constructors call, and every use of it goes through a null-safe call.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.R
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle

class MyRefreshHeader : LinearLayout, RefreshHeader {

    private var mImage: ImageView? = null

    private var mAnimRefresh: AnimationDrawable? = null

    private var mAnimPull: AnimationDrawable? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    private fun initView() {
        // Inflating with this as root attaches the layout's views to the header itself, so the
        // returned view is the header and iv_refresh is found among its children.
        val view = View.inflate(context, R.layout.layout_my_refresh_header, this)
        mImage = view.findViewById(R.id.iv_refresh)
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate makes the header slide down together with the content rather than stay fixed
        // behind it.
        return SpinnerStyle.Translate
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {

    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun setPrimaryColors(vararg colors: Int) {

    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        //结束刷新回调
        LogUtils.d("devuser", this, "MyRefreshHeader.onFinish", "")
        // The returned value is the delay in milliseconds the refresh layout waits before closing
        // the header, so 0 closes it at once.
        return 0
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {

    }

    override fun getView(): View {
        return this
    }



    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        when (newState) {
            RefreshState.PullDownToRefresh -> {   //下拉开始刷新
                mImage?.setImageResource(R.mipmap.icon_launcher)
            }
            RefreshState.ReleaseToRefresh -> {    //释放立即刷新
                mImage?.setImageResource(R.mipmap.icon_launcher)
            }
            RefreshState.Refreshing -> {   //正在刷新
                mImage?.setImageResource(R.mipmap.icon_launcher)
            }
            else -> {

            }
        }
    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
        // percent is the drag offset over the header height, so the image grows from nothing
        // toward full size; dragging half the header gives a scale of 0.5. At 1 or beyond, the
        // scale stays at its last value below 1.
        if (percent < 1) {
            mImage?.scaleX = percent
            mImage?.scaleY = percent
        }
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }
}
