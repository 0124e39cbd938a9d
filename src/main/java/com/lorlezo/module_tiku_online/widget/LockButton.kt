/*
 * A text view whose setLock either shows a lock drawable at its left or shows no drawable at all.
 */
package com.lorlezo.module_tiku_online.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.lorlezo.module_tiku_online.R

/**
 * A button that shows a lock before its text while what it starts is locked (random practice's
 * start button); the screen decides what a tap does.
 */
class LockButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setLock(lock: Boolean) {
        // Every call sets all four sides, so top, right and bottom drawables are always cleared,
        // and unlocking clears the left one too.
        setCompoundDrawablesWithIntrinsicBounds(if (lock) R.drawable.icon_lock else 0, 0, 0, 0)
    }
}
