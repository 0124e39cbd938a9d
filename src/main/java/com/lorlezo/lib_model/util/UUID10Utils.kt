/*
 * Reads the hardware address of the `wlan0` network interface and formats it as colon-separated
 * hex.
 */
package com.lorlezo.lib_model.util

import android.annotation.SuppressLint

import java.net.NetworkInterface
import java.util.Collections

object UUID10Utils {

    @SuppressLint("HardwareIds")
    fun getMacAddress(): String {
        try {
            val all = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (nif in all) {
                if (nif.name != "wlan0") {
                    continue
                }

                // When `wlan0` reports no hardware address, "" is returned right away without
                // checking other interfaces.
                val macBytes = nif.hardwareAddress ?: return ""

                val res1 = StringBuilder()
                for (b in macBytes) {
                    // Each byte becomes two uppercase hex digits plus a colon. For example, the
                    // bytes 0x1A and 0x2B build "1A:2B:", and the trailing colon is then dropped.
                    res1.append(String.format("%02X:", b))
                }

                if (res1.isNotEmpty()) {
                    res1.deleteCharAt(res1.length - 1)
                }
                return res1.toString()
            }

        } catch (ex: Exception) {
        }

        // This fixed value is returned when no `wlan0` interface exists or when any exception is
        // thrown above.
        return "02:00:00:00:00:00"
    }

    // The property form some callers use for getMacAddress().
    @get:JvmName("macAddress") val macAddress get() = getMacAddress()
}
