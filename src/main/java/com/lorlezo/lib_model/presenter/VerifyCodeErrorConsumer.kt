/*
 * Shared error handler for the verification-payload request: converts the throwable through
 * WebManager.setThrowable and shows the result as a toast.
 */
package com.lorlezo.lib_model.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.functions.Consumer

internal object VerifyCodeErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        ToastUtils.showShort(WebManager.setThrowable(throwable))

    }
}
