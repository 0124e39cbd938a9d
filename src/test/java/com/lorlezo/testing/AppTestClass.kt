package com.lorlezo.testing

import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * What a test class of the app starts from (its runner is inherited): the backend stand-in running
 * with its seed state, reloaded for each class so that what one class wrote doesn't reach the next;
 * before each test, ARouter bound to this test's Application and the seed user signed in
 * ([SignedIn.seedUser]). A class whose tests start otherwise (another account, no one signed in, the
 * app's own start) passes signedIn = false, and its tests say how they start.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestClass(private val signedIn: Boolean = true) {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIn() {
            AppTest.startStandIn()
            AppTest.standIn("/_standin/reset")
        }
    }

    @Before
    fun signInTheSeedUser() {
        if (!signedIn) return
        AppTest.resetARouter()
        SignedIn.seedUser()
    }
}
