/*
 * Builds an error consumer that reports false first, then prints the throwable and toasts the
 * message WebManager.setThrowable derives from it.
 */
package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.ToastUtils
import io.reactivex.functions.Consumer

internal fun SubmitUserAnswerErrorConsumer(listener: (Boolean) -> Unit) : Consumer<Throwable>{
    return Consumer<Throwable> { t ->
        listener.invoke(false)
        t.printStackTrace()
        ToastUtils.showShort(WebManager.setThrowable(t))
    }
}
