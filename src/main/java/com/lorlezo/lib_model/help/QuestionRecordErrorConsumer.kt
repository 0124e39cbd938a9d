/*
 * Supplies an RxJava error consumer that only prints the throwable's stack trace.
 */
package com.lorlezo.lib_model.help

import io.reactivex.functions.Consumer

internal fun QuestionRecordErrorConsumer(): Consumer<Throwable> {
    return Consumer<Throwable> {
        it.printStackTrace()
    }
}
