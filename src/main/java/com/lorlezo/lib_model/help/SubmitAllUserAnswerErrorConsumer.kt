/*
 * Builds the error consumer for a batch answer submission. It prints the throwable, records a
 * flush_user_answer analytics event, and toasts a derived message, but deletes no cached answers.
 */
package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.util.UMEventUtils
import io.reactivex.functions.Consumer

internal fun SubmitAllUserAnswerErrorConsumer(subList: List<OnlineUserAnswerCacheBean>) : Consumer<Throwable>{
    return  Consumer<Throwable> { t->
        t.printStackTrace()
        // Reads the cause's message, not the throwable's own message, and falls back to an empty
        // string when there is no cause.
        val error_msg = t.cause?.message?:""
        UMEventUtils.onEvent(
            "flush_user_answer",
            hashMapOf(
                Pair("state", "api_error"),
                Pair("count", subList.size),
                Pair("error_msg", error_msg),
                Pair(
                    "net_state", try {
                        // net_state holds a Boolean when the check succeeds and the string "false"
                        // when the check throws.
                        NetworkUtils.isAvailable()
                    } catch (e: Exception) {
                        "false"
                    }
                )
            )
        )
        ToastUtils.showShort(WebManager.setThrowable(t))
    }
}
