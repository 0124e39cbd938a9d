/*
 * Shows a popup with six playback speeds, reports a tapped speed through a callback and highlights
 * the current one. The init inflates the layout and gathers the six speed views into tvSpeedArray
 * in order. It also makes the popup their click listener and sets a fixed 65 by 208 dp size that
 * is focusable and closes on an outside touch. onClick maps each view id to a speed, and setSpeed
 * maps a speed back to an array index, so both mappings must follow the array order.
 */
package com.lorlezo.module_course.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.module_course.R
import com.wind.me.xskinloader.SkinManager

class AudioSpeedPopupWindow(context: Context) : PopupWindow(), View.OnClickListener {

    private val mContext: Context
    private val mView: View

    private var tvSpeed1: TextView
    private var tvSpeed2: TextView
    private var tvSpeed3: TextView
    private var tvSpeed4: TextView
    private var tvSpeed5: TextView
    private var tvSpeed6: TextView
    private var tvSpeedArray: Array<TextView>

    var mSpeedListener:((speed:Float)->Unit)? = null

    init {
        mContext = context
        mView = LayoutInflater.from(context).inflate(R.layout.pop_audio_speed, null)
        contentView = mView
        tvSpeed1 = mView.findViewById(R.id.tv_speed_1)
        tvSpeed2 = mView.findViewById(R.id.tv_speed_2)
        tvSpeed3 = mView.findViewById(R.id.tv_speed_3)
        tvSpeed4 = mView.findViewById(R.id.tv_speed_4)
        tvSpeed5 = mView.findViewById(R.id.tv_speed_5)
        tvSpeed6 = mView.findViewById(R.id.tv_speed_6)
        // Array index matches the view number minus one, from tv_speed_1 at 0 to tv_speed_6 at 5,
        // which is the index setTextColor highlights.
        tvSpeedArray = arrayOf(tvSpeed1,tvSpeed2,tvSpeed3,tvSpeed4,tvSpeed5,tvSpeed6)
        tvSpeed1.setOnClickListener(this)
        tvSpeed2.setOnClickListener(this)
        tvSpeed3.setOnClickListener(this)
        tvSpeed4.setOnClickListener(this)
        tvSpeed5.setOnClickListener(this)
        tvSpeed6.setOnClickListener(this)

        isOutsideTouchable = true
        width = SizeUtils.dp2px(65f)
        height = SizeUtils.dp2px(208f)
        isFocusable = true
    }

    fun setSpeedListener(lis: ((speed:Float)->Unit)?){
        mSpeedListener = lis
    }

    /**
     * Only invokes the listener and does nothing if it is null. The highlight does not change
     * until setSpeed is called.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_speed_1 -> {
                mSpeedListener?.invoke(0.75f)
            }
            R.id.tv_speed_2 -> {
                mSpeedListener?.invoke(1f)
            }
            R.id.tv_speed_3 -> {
                mSpeedListener?.invoke(1.25f)
            }
            R.id.tv_speed_4 -> {
                mSpeedListener?.invoke(1.5f)
            }
            R.id.tv_speed_5 -> {
                mSpeedListener?.invoke(1.8f)
            }
            R.id.tv_speed_6 -> {
                mSpeedListener?.invoke(2f)
            }
        }
    }

    /**
     * Uses exact float equality. For example, 1.25f selects index 2, so tv_speed_3 turns red. A
     * value outside the six, such as 1.75f, leaves all colours unchanged.
     */
    fun setSpeed(speed: Float){
        if (speed ==0.75f){
            setTextColor(0)
        }else if (speed ==1f){
            setTextColor(1)
        }else if (speed ==1.25f){
            setTextColor(2)
        }else if (speed ==1.5f){
            setTextColor(3)
        }else if (speed ==1.8f){
            setTextColor(4)
        }else if (speed ==2f){
            setTextColor(5)
        }
    }

    /**
     * The matching index gets red_f16e69 and every other view gets white_ffffff, so at most one
     * speed is highlighted.
     */
    private fun setTextColor(position: Int){
        tvSpeedArray.forEachIndexed { index, textView ->
            if(position == index){
                SkinManager.get().setTextViewColor(textView, R.color.red_f16e69)
            }else{
                SkinManager.get().setTextViewColor(textView, R.color.white_ffffff)
            }
        }
    }

}
