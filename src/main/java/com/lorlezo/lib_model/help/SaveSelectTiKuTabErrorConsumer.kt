/*
 * Builds an error consumer that prints the throwable, toasts the message WebManager.setThrowable
 * derives from it, and then reports false.
 */
package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.ToastUtils
import io.reactivex.functions.Consumer

internal fun SaveSelectTiKuTabErrorConsumer(result: (Boolean) -> Unit) : Consumer<Throwable>{
    return Consumer<Throwable> { t->
        t.printStackTrace()
        ToastUtils.showShort(WebManager.setThrowable(t))
        result.invoke(false)
    }
}
