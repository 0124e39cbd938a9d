/*
 * A single shared RxJava error consumer that prints each throwable's stack trace and does nothing
 * else.
 */
package com.lorlezo.module_tiku_online.fragment.detail

import io.reactivex.functions.Consumer

/**
 * Errors are only printed, so the stream's error path never crashes the app.
 */
object ExamTimerErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}
