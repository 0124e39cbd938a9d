/*
 * Sets the lifecycle that every app test inherits: one backend start per class, a reset and
 * optional sign-in before each test, and a wait for the player threads after each test.
 */
package com.lorlezo.testing

import android.os.Looper
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * What a test of the app starts from (its runner is inherited): the backend stand-in running, reset
 * to its seed before each test, so that neither what an earlier test wrote nor a late request of it
 * (with a token that this test's sign-in would make stale: code 1001) reaches this one; a new event bus; then ARouter
 * bound to this test's Application and the seed user signed in ([SignedIn.seedUser]). A class whose
 * tests start otherwise (another account, no one signed in, the app's own start) passes
 * signedIn = false, and its tests say how they start.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestClass(private val signedIn: Boolean = true) {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIn() = AppTest.startStandIn()
    }

    @Before
    fun signInTheSeedUser() {
        AppTest.standIn("/_standin/reset")
        // the app's event bus anew, as a new process has it: the screens of earlier tests (never destroyed) hear none of this one's events
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        // AppTest.launch resets ARouter on its own, so tests that are not signed in can still open
        // screens by route.
        if (!signedIn) return
        AppTest.resetARouter()
        SignedIn.seedUser()
    }

    /** a course player asks the VOD service for its stream on a thread of its own, then opens it on the main looper: in this test, not in the next one's start */
    @After
    fun awaitThePlayersStreams() {
        // Polls the JVM's live threads by name until none called vod-play-info is left.
        AppTest.idleUntil("the players' play info") { Thread.getAllStackTraces().keys.none { it.name == "vod-play-info" } }
        // One more idle runs whatever those threads posted to the main looper before they ended.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
