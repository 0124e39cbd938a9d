/*
 * getInstance is static for Java callers and returns the object made when the companion first
 * loads, never a new one.
 */
package com.lorlezo.module_tiku_online.helper

import android.text.method.LinkMovementMethod

/**
 * Movement method of the analysis texts: taps on their clickable spans (the image icons) run the
 * span's click, as LinkMovementMethod does. One shared instance.
 */
class RTEditorMovementMethod : LinkMovementMethod() {
    companion object {
        private val instance = RTEditorMovementMethod()

        @JvmStatic
        fun getInstance(): RTEditorMovementMethod = instance
    }
}
