/*
 * An RxJava Consumer that ignores the value it receives. It makes the setting fragment's developer
 * row visible and shows a short toast saying it must not be used in the production environment.
 */
package com.lorlezo.module_my.fragment

import android.view.View
import android.widget.RelativeLayout
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.module_my.R
import io.reactivex.functions.Consumer

// 显示开发者入口并提示
internal class DevelopeLayoutConsumer<T>(private val fragment: SettingFragment) : Consumer<Any> {
    override fun accept(o: Any) {
        val developeLayout = fragment.requireView().findViewById<RelativeLayout>(R.id.setting_develope_layout)
        developeLayout.visibility = View.VISIBLE
        ToastUtils.showShort("禁止线上环境使用")
    }
}
