/*
 * A FrameLayout that lets a child drag along one axis without the parent taking the gesture. For
 * each gesture it records where the touch went down. On moves it checks whether motion along the
 * configured axis has passed the touch slop and is larger than motion on the other axis. While
 * that holds, it asks the parent not to intercept. It always returns FrameLayout's own intercept
 * result, so children still receive the events.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.lorlezo.lib_model.R

class FixDragLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The system's scaled minimum distance, in pixels, before a move counts as a drag.
     */
    private val touchSlop: Int
    private var downX = 0f
    private var downY = 0f
    private var isDragged = false

    val HORIZONTAL = 0
    val VERTICAL = 1

    /**
     * Read from android:orientation. If no attributes are given it stays HORIZONTAL, and values
     * other than 0 or 1 never mark a drag.
     */
    private var orientation = HORIZONTAL


    init {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.FixDragLayout)
            orientation = typedArray.getInt(R.styleable.FixDragLayout_android_orientation, HORIZONTAL)
            typedArray.recycle()
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                isDragged = false
            }

            MotionEvent.ACTION_MOVE -> {
                // Once set, the drag decision stays fixed until up or cancel.
                if (!isDragged) {
                    val dx = Math.abs(event.x - downX)
                    val dy = Math.abs(event.y - downY)
                    if(orientation == HORIZONTAL){
                        // With a slop of 8, a move of dx 20 and dy 5 is a drag, but dx 20 and dy
                        // 25 is not.
                        isDragged = dx > touchSlop && dx > dy
                    } else if(orientation == VERTICAL) {
                        isDragged = dy > touchSlop && dy > dx
                    }
                }
                // This runs on every move, so until a drag is detected the parent stays free to
                // intercept.
                parent.requestDisallowInterceptTouchEvent(isDragged)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isDragged = false
                // Clears the request so the next gesture starts with the parent free to intercept
                // again.
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onInterceptTouchEvent(event)
    }


}
