/*
 * Logs each routed navigation's path before letting it proceed, as a global ARouter interceptor at
 * priority 8.
 */
package com.lorlezo.lib_model.arouter

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.blankj.utilcode.util.LogUtils

/**
 * 路由跳转拦截器
 */
@Interceptor(name = "arouter interceptor", priority = 8)
class ArouterInterceptor : IInterceptor {

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        if (postcard != null) {
            LogUtils.d("devlog", "arouter", this, "ArouterInterceptor.process", "路由跳转", postcard.path)
        }
        // Continuing is required even when postcard is null; an interceptor that neither continues
        // nor interrupts makes ARouter time out the navigation.
        callback?.onContinue(postcard)

    }

    /**
     * Runs once when ARouter sets up its interceptors.
     */
    override fun init(context: Context?) {
        LogUtils.d("devlog", "arouter", this, "ArouterInterceptor.init")
    }
}
