/*
 * Payment outcome; result defaults to -1, which matches no Result code.
 */
package com.lorlezo.lib_model.Event

class PayEvent(var payMode: Int, var result: Int = -1, var msg: String) {
    object PayMode {
        const val PAY_MODE_WEIXIN = 0
    }

    object Result {
        const val SUCCESS = 0
        const val FAIL = 1
        const val CANCEL = 2
    }
}
