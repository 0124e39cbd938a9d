/*
 * Rx error consumer that drops every Throwable without any action.
 */
package com.lorlezo.module_tiku_online.widget.detail

import io.reactivex.functions.Consumer

private object GetVidStsIgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {}
}
