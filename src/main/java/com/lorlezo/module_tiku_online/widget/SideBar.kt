/*
 * Draws the letters in equal-height rows and maps a touch's height to a row, highlighting the
 * touched letter until the finger lifts. setDataResource replaces the letters and redraws. The
 * callback is told only when the touched row changes.
 */
package com.lorlezo.module_tiku_online.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import com.lorlezo.lib_model.listener.ISideBarSelectCallBack

/**
 * The index bar beside the major list: its letters top to bottom; touching or dragging over one
 * reports it to the callback.
 */
class SideBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var letters: Array<String> = emptyArray()
    private var callBack: ISideBarSelectCallBack? = null
    private var selected = -1
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, resources.displayMetrics)
    }

    fun setDataResource(data: Array<String>) {
        letters = data
        invalidate()
    }

    fun setOnStrSelectCallBack(callBack: ISideBarSelectCallBack?) {
        this.callBack = callBack
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (letters.isEmpty()) return
        // Each letter gets the height divided by the letter count; e.g. 260 px and 26 letters give
        // 10 px rows, so letter 0 is centred near 5 px, and adding a third of the text size lowers
        // the baseline so the glyph sits about the row's middle.
        val cell = height.toFloat() / letters.size
        letters.forEachIndexed { i, s ->
            paint.color = if (i == selected) Color.parseColor("#3982F7") else Color.parseColor("#666666")
            canvas.drawText(s, width / 2f, cell * i + cell / 2 + paint.textSize / 3, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (letters.isEmpty()) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // The row is y over height times the count, clamped: with 26 letters over 260 px,
                // y 135 gives 13.5, so row 13; a drag above or below the bar stays on the first or
                // last letter.
                val index = (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
                if (index != selected) {
                    selected = index
                    callBack?.onSelectStr(index, letters[index])
                    invalidate()
                }
            }
            else -> {
                // Up, cancel and other actions clear the highlight without telling the callback.
                selected = -1
                invalidate()
            }
        }
        // Returning true claims the gesture, so move events keep arriving after down.
        return true
    }
}
