/*
 * Groups static device helpers: one turns a phone number into an MD5 digest of its DES encoding,
 * one exposes the device model, and one flags a fixed list of devices.
 */
package com.lorlezo.lib_model.util

import android.os.Build

class MobileUtils {
    companion object StaticParams {
        /**
         * 对字符串md5加密
         */
        fun getMobileDesc(phone: String): String {
            // A fixed key and a fixed prefix joined in front of the phone go into DesUtil.encode,
            // so the same phone always yields the same digest from Md5Util.
            val encode = DesUtil.encode("DES_KEY_PLACEHOLDER", "DES_SALT_PLACEHOLDER" + phone)
            return Md5Util.MD5Encode(encode)
        }

        /**
         * 获取手机型号
         */
        val systemDevice: String?
            get() = Build.MODEL

        /**
         * 判断是否为特殊机型
         */
        fun isStrangePhone(): Boolean {
            // && binds tighter than ||, so the last two device codenames match only together with
            // their stated manufacturer; every comparison ignores case.
            return "mx5".equals(Build.DEVICE, ignoreCase = true)
                    || "Redmi Note2".equals(Build.DEVICE, ignoreCase = true)
                    || "Z00A_1".equals(Build.DEVICE, ignoreCase = true)
                    || "hwH60-L02".equals(Build.DEVICE, ignoreCase = true)
                    || "hermes".equals(Build.DEVICE, ignoreCase = true)
                    || "V4".equals(Build.DEVICE, ignoreCase = true) && "Meitu".equals(Build.MANUFACTURER, ignoreCase = true)
                    || "m1metal".equals(Build.DEVICE, ignoreCase = true) && "Meizu".equals(Build.MANUFACTURER, ignoreCase = true)
        }
    }
}
