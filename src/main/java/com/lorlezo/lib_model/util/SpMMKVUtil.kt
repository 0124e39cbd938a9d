/*
 * Returns the process-wide default MMKV store, which needs MMKV initialized before getInstance is
 * called.
 */
package com.lorlezo.lib_model.util

import com.tencent.mmkv.MMKV

class SpMMKVUtil {

    companion object {
        fun getInstance(): MMKV {
            return MMKV.defaultMMKV()
        }
    }

}
