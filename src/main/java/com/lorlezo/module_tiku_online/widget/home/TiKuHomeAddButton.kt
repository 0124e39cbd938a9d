/*
 * Shows a pill-shaped "add" button made of a text label and an icon, and keeps it slid right so
 * that only the icon shows. After the first layout pass it shifts itself right by the label's
 * share of the width. checkAnimReset lazily builds a ValueAnimator through initAnim and starts it.
 * The animator slides the button out, rotating the icon and fading the label in, then plays in
 * reverse to tuck it back.
 */
package com.lorlezo.module_tiku_online.widget.home

import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.module_tiku_online.R

class TiKuHomeAddButton : RelativeLayout {

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        initView()
    }


    var mContext: Context? = null
    /**
     * Inflated root of the layout; its width minus the icon's width is the distance the button is
     * shifted while collapsed.
     */
    private lateinit var view: View
    private lateinit var tv_add_tiku: TextView
    private lateinit var btn_to_selection_tk: ImageView

    /**
     * Null until checkAnimReset first calls initAnim; reused on later calls.
     */
    var animator: ValueAnimator? = null

    var isAllowAnim = true


    private fun initView() {
        view = View.inflate(mContext, R.layout.layout_tiku_home_add_button, null)
        addView(view)
        this.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        try {
            tv_add_tiku = view.findViewById(R.id.tv_add_tiku)
            btn_to_selection_tk = view.findViewById(R.id.btn_to_selection_tk)

            // 布局完成后将按钮收起，只露出图标
            viewTreeObserver.apply {
                // A ViewTreeObserver that is no longer alive throws when used, so in that case
                // post() waits for the next layout instead.
                if (this.isAlive) {
                    this.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {

                            // The listener removes itself first so the collapse runs only once,
                            // and later layouts cannot snap the button back mid-animation.
                            viewTreeObserver.removeOnGlobalLayoutListener(this)
                            uiThread {
                                tv_add_tiku.alpha = 1F
                                btn_to_selection_tk.rotation = 0F
                                // For example, a 300 px wide layout with a 60 px icon gives 240
                                // px, leaving just the icon on screen.
                                val maxTran = (view.width - btn_to_selection_tk.width) * 1f
                                LogUtils.d("jdoe", "TiKuHomeAddButton.initView", "width", width, btn_to_selection_tk.width, maxTran)
                                translationX = maxTran
                            }


                        }
                    })
                } else {
                    post {
                        uiThread {
                            tv_add_tiku.alpha = 1F
                            btn_to_selection_tk.rotation = 0F
                            val maxTran = (view.width - btn_to_selection_tk.width) * 1f
                            LogUtils.d("jdoe", "TiKuHomeAddButton.initView", "width", width, btn_to_selection_tk.width, maxTran)
                            translationX = maxTran
                        }
                    }
                }
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    fun initAnim() {
        // The range runs from 0 to 300, but only values 100 to 200 move the button, so the first
        // and last thirds act as pauses.
        animator = ValueAnimator.ofFloat(0F, 300F)
        //设置动画时长（9秒）
        animator?.setDuration(9000)
        //动画的监听
        animator?.addUpdateListener {
            val value = it.animatedValue as Float
            // Example: value 150 gives newValue 50, which is 45° rotation, alpha 0.5 and half the
            // collapsed offset.
            if (value >= 100 && value <= 200) {
                val newValue = value - 100f
                btn_to_selection_tk.rotation = 90 * newValue / 100f
                tv_add_tiku.alpha = newValue / 100f
                // Goes from the full offset at value 100 down to 0 at value 200, so the button is
                // fully shown at the top of the band.
                val maxTran = (100f - newValue) / 100f * ((view.width - btn_to_selection_tk.width) * 1f)
                translationX = maxTran
            }

        }

        // Reverse with one repeat plays forward and then backward, so the button expands and then
        // collapses again.
        animator?.setRepeatMode(ValueAnimator.REVERSE)
        animator?.setRepeatCount(1)
    }

    fun checkAnimReset() {
        if (animator == null) initAnim()


        // Starts only when idle, so repeated calls do not restart an animation that is already
        // playing.
        if (animator == null || !animator!!.isRunning) {
            isAllowAnim = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                // Skips the first 30% of the timeline, which still lies in the idle phase below
                // value 100.
                animator?.setCurrentFraction(0.3f)
            }
            animator?.start()
        }


    }

}
