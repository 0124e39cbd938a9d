/*
 * A stateless shared consumer that passes the Throwable to the debug log under a fixed tag and
 * rethrows nothing.
 */
package com.lorlezo.module_tiku_online.widget.detail

import com.blankj.utilcode.util.LogUtils

import io.reactivex.functions.Consumer

/**
 * Error handler for the question image request; it only logs at debug level and shows nothing.
 */
internal object QuestionImgErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        LogUtils.dTag("getQuestionImg fail ", t)
    }
}
