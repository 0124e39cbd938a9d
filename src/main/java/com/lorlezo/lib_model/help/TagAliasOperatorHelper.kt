/*
 * One shared instance, reached through getInstance(), takes the results JPush delivers for tag and
 * alias calls. Tag results are only logged. An alias result that timed out schedules the same
 * setAlias call again, with the message's own sequence number and alias.
 */
package com.lorlezo.lib_model.help

import android.content.Context
import android.os.Handler
import android.os.Looper
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.JPushMessage
import com.blankj.utilcode.util.LogUtils

/**
 * Handles the results of JPush tag and alias operations: logs them, and sets an alias again a
 * minute later when the operation timed out (error 6002), so the device keeps its push alias.
 */
class TagAliasOperatorHelper private constructor() {

    fun onTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        LogUtils.d(TAG, "tag operation", jPushMessage?.sequence, jPushMessage?.errorCode)
    }

    fun onCheckTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        LogUtils.d(TAG, "check tag operation", jPushMessage?.sequence, jPushMessage?.errorCode)
    }

    fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        LogUtils.d(TAG, "alias operation", jPushMessage?.alias, jPushMessage?.errorCode)
        // Needs both a context and a message; any other error code, success included, ends with
        // the log line.
        if (context != null && jPushMessage != null && jPushMessage.errorCode == ERROR_TIMEOUT) {
            // The application context outlives the caller's context for the minute the retry
            // waits.
            val appContext = context.applicationContext
            Handler(Looper.getMainLooper()).postDelayed({
                JPushInterface.setAlias(appContext, jPushMessage.sequence, jPushMessage.alias)
            }, RETRY_DELAY_MS)
        }
    }

    companion object {
        private const val TAG = "TagAliasOperatorHelper"
        private const val ERROR_TIMEOUT = 6002
        private const val RETRY_DELAY_MS = 60_000L
        private val instance = TagAliasOperatorHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
