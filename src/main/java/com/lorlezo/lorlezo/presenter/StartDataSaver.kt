/*
 * Writes the whole startup-data response into the default MMKV store under the key
 * "app_start_data".
 */
package com.lorlezo.lorlezo.presenter

import com.lorlezo.lib_model.bean.app.AppStartDataBean
import com.lorlezo.lib_model.extensions.set
import com.tencent.mmkv.MMKV

import io.reactivex.functions.Consumer

internal object StartDataSaver : Consumer<AppStartDataBean> {
	override fun accept(bean: AppStartDataBean) {
		MMKV.defaultMMKV().set("app_start_data", bean)
	}

}
