/*
 * A stateless shared consumer; the failing Throwable is passed whole to the logger under a fixed
 * tag and nothing is rethrown.
 */
package com.lorlezo.module_tiku_online.widget.detail

import com.blankj.utilcode.util.LogUtils

import io.reactivex.functions.Consumer

/**
 * Error handler for the add-tag request; it only logs at debug level, so the user sees no message.
 */
internal object AddTagErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        LogUtils.dTag("addTagList fail ", e)
    }
}
