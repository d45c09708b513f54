/*
 * Checks the program's cold start with no stored users: each test clears the tracked activities
 * and both stored users, launches as the launcher would, waits for HomeActivity and counts the
 * trial-register requests the server logged. Counts are taken as a difference from a count made
 * just before launch, so only this launch's requests are compared.
 */
package com.vallenix.android.zebramath

import com.vallenix.android.zebramath.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.UserSession

/** The program starts from the launcher as Android starts it and reaches Home. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Matched with startsWith against each logged request, so anything after this method and path
     * still counts.
     */
    private val register = "POST /accounts/android/trial/register"

    /** A first start: no account on the device yet. */
    @Before
    fun fresh() {
        // Without this, an activity left by an earlier test could satisfy the wait for
        // HomeActivity.
        AppDriver.activities.clear()
        UserSession.clearUser()
        UserSession.clearTrialUser()
    }

    @Test
    fun aFirstStartRegistersATrialAccountAndOpensHome() {
        // Baseline: the number of register requests logged before this launch.
        val before = AppDriver.server.requests().count { it.startsWith(register) }
        AppDriver.launch()

        assertNotNull("Home opened", AppDriver.waitFor(HomeActivity::class.java, 15))
        assertTrue("trial user stored", UserSession.hasTrialUser())
        // Exactly one new register request, so a normal first start does not retry.
        assertEquals(1, AppDriver.server.requests().count { it.startsWith(register) } - before)
    }

    @Test
    fun aFailedTrialRegisterIsRetriedOnceSilentlyThenHomeOpens() {
        val before = AppDriver.server.requests().count { it.startsWith(register) }
        // The next matching request gets status 500, so the expected count is 2: the failed call
        // plus one retry. The wait is longer (20 rather than 15) to leave time for that retry.
        AppDriver.server.failNext(register, 500)
        AppDriver.launch()

        assertNotNull("Home opened after the retry", AppDriver.waitFor(HomeActivity::class.java, 20))
        assertEquals(2, AppDriver.server.requests().count { it.startsWith(register) } - before)
    }
}
