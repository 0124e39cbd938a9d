/*
 * Sets is_oppo_verify to "1" only when code is "200" and data equals the app version code as text,
 * e.g. 105 and "105"; any other response stores "0".
 */
package com.lorlezo.lorlezo.presenter

import com.blankj.utilcode.util.AppUtils
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.util.SharedPreferencesUtil

import io.reactivex.functions.Consumer

internal object OppoVerifySaver : Consumer<BaseObjectDto<Any>> {
	override fun accept(bean: BaseObjectDto<Any>) {
		//校验
		if (bean.code == "200" && bean.data == AppUtils.getAppVersionCode().toString()) {
			SharedPreferencesUtil.getInstance().putValue("is_oppo_verify", "1")
		} else {
			SharedPreferencesUtil.getInstance().putValue("is_oppo_verify", "0")
		}
	}
}
