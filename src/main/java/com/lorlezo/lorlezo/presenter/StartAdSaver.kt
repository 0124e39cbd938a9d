/*
 * Caches the start_ad part of the ad-list response in the default MMKV store under the key
 * "app_start_ad".
 */
package com.lorlezo.lorlezo.presenter

import com.lorlezo.lib_model.bean.linetiku.LineTiKuHomeAdBean
import com.lorlezo.lib_model.extensions.set
import com.tencent.mmkv.MMKV

import io.reactivex.functions.Consumer

internal object StartAdSaver : Consumer<LineTiKuHomeAdBean> {
	override fun accept(bean: LineTiKuHomeAdBean) {
		MMKV.defaultMMKV().set("app_start_ad", bean.start_ad)
	}

}
