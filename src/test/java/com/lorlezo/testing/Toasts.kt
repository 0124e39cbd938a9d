/*
 * Prefers Robolectric's recorded toast text, and falls back to the message TextView inside the
 * latest toast's custom view.
 */
package com.lorlezo.testing

import android.widget.TextView
import org.robolectric.shadows.ShadowToast

/** The text of the latest toast: utilcode's ToastUtils shows it in its own view, not as the toast's text. */
object Toasts {
    @JvmStatic
    fun latest(): String? = ShadowToast.getTextOfLatestToast()
        ?: ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
}
