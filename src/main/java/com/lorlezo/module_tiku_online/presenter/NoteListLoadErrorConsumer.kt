/*
 * Error handler for note list loading; it receives each failure and takes no action.
 */
package com.lorlezo.module_tiku_online.presenter

import io.reactivex.functions.Consumer

internal object NoteListLoadErrorConsumer : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
    }
}
