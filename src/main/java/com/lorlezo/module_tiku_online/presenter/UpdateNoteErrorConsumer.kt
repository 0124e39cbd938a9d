/*
 * Error handler for note updates; it receives each failure and ignores it.
 */
package com.lorlezo.module_tiku_online.presenter

import io.reactivex.functions.Consumer

internal object UpdateNoteErrorConsumer : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
    }
}
