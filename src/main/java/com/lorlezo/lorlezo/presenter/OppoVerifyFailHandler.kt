/*
 * On a failed verify request, stores is_oppo_verify as "0", so the home page shows five tabs.
 */
package com.lorlezo.lorlezo.presenter

import com.lorlezo.lib_model.util.SharedPreferencesUtil

import io.reactivex.functions.Consumer

internal object OppoVerifyFailHandler : Consumer<Throwable> {
	override fun accept(t: Throwable) {
		SharedPreferencesUtil.getInstance().putValue("is_oppo_verify", "0")
	}
}
