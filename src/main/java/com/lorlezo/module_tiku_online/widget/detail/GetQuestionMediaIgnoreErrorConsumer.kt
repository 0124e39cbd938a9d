/*
 * Rx error consumer that drops every Throwable without any action.
 */
package com.lorlezo.module_tiku_online.widget.detail

import io.reactivex.functions.Consumer

private object GetQuestionMediaIgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {}
}
