/*
 * Produces a User-Agent string for request headers. On API 17 and above it asks WebView for its
 * default agent. Below API 17, or if that call throws any exception, it reads the http.agent
 * system property instead. It then escapes characters outside printable ASCII.
 */
package com.lorlezo.lib_model.net

import android.os.Build
import android.webkit.WebSettings
import com.lorlezo.lib_model.base.BaseApplication

object RequestheaderUtils {

    fun getUserAgent(): String {
        var userAgent: String? = ""
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(BaseApplication.context())
            } catch (e: Exception) {
                userAgent = System.getProperty("http.agent")
            }
        } else {
            userAgent = System.getProperty("http.agent")
        }
        // A missing user agent becomes the text "null"
        val userAgentText = userAgent.toString()
        val sb = StringBuffer()
        val length = userAgentText.length
        for (i in 0 until length) {
            val c = userAgentText[i]
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", c.toInt()))
            } else {
                sb.append(c)
            }
        }
        return sb.toString()
    }
}
