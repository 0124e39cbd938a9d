/*
 * Tells the two kinds of failure apart only by a message equal to WebManager.ERROR, and uses the
 * first fixed text when that error's cause carries no message.
 */
package com.lorlezo.lib_model.util

import com.lorlezo.lib_model.help.WebManager

/**
 * The text to show for a failed request: the server's message for an error that WebManager made
 * from a reply, a network message for anything else.
 */
object ErrorUtils {
    fun showErrorMessage(t: Throwable): String =
        if (t.message == WebManager.ERROR) t.cause?.message ?: "请求失败" else "网络异常，请稍后重试"
}
