/*
 * Start-ad request errors are only printed; nothing is stored or retried.
 */
package com.lorlezo.lorlezo.presenter

import io.reactivex.functions.Consumer

internal object StartAdErrorLogger : Consumer<Throwable> {
	override fun accept(t: Throwable) {
		t.printStackTrace()
	}

}
