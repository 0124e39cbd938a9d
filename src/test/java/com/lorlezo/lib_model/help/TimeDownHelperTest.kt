/*
 * Checks TimeDownHelper's countdown on a TextView by advancing Robolectric's main-looper clock
 * instead of waiting in real time. Right after startTimer the view is disabled and shows 59. It
 * stays disabled at 30 s, and after 61 s in all it is enabled again with the resend text.
 */
package com.lorlezo.lib_model.help

import android.os.Looper
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The "send code" button of the login and password screens: disabled for a minute, then offered again. */
@RunWith(RobolectricTestRunner::class)
class TimeDownHelperTest {

    @Test
    fun resendIsBlockedUntilTheCountdownEnds() {
        val button = TextView(RuntimeEnvironment.getApplication())
        TimeDownHelper(button).startTimer()
        // idle runs what startTimer posted, so the first tick's text is set before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(button.isEnabled)
        assertEquals("(59)后重新获取", button.text.toString())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertFalse(button.isEnabled)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertTrue(button.isEnabled)
        assertEquals("重新发送", button.text.toString())
    }
}
