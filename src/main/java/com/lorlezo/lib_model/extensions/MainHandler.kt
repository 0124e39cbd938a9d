/*
 * Shared Handler on the main looper; uiThread posts work through it.
 */
package com.lorlezo.lib_model.extensions

import android.os.Handler
import android.os.Looper

object MainHandler : Handler(Looper.getMainLooper())
