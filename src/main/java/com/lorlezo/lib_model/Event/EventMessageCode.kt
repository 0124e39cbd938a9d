/*
 * Holds one Int code, equal to EventCode.VIDEO_COMMENT_NUM_CHANGME.
 */
package com.lorlezo.lib_model.Event

object EventMessageCode {
    const val SHOP_TAB = 10001
}
