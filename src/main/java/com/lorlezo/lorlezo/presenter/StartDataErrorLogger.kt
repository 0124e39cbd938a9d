/*
 * Startup-data request errors are only printed; nothing is written to MMKV.
 */
package com.lorlezo.lorlezo.presenter

import io.reactivex.functions.Consumer

internal object StartDataErrorLogger : Consumer<Throwable> {
	override fun accept(t: Throwable) {
		t.printStackTrace()
	}

}
