/*
 * Tests Home's account check by signing in, rewriting the signed-in user's phone in the server's
 * users table, and calling HomeActivity.checkAccountCancellation directly instead of sending the
 * app to the background and back. A changed phone must clear the session and open a new Welcome
 * screen, while a matching phone must keep the user. Each table edit holds the server object's
 * monitor.
 */
package com.vallenix.android.zebramath.activity

import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.portal.activity.SignIn
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.UserSession

/** Home's account check: when the server has the account under another phone, the app logs out to Welcome. */
@RunWith(RobolectricTestRunner::class)
class AccountCancelCheckTest {
    /**
     * The request the check sends; its log count shows whether the check reached the server.
     */
    private val check = "GET /accounts/android/current"

    /**
     * Every test starts with no signed-in user and signs in itself.
     */
    @Before
    fun signedOut() = UserSession.clearUser()

    /** The check Home runs when the app comes back to the foreground (its RefreshSignal observer). */
    private fun comesToTheForeground() {
        // If Home never opens, the !! throws and the test fails here.
        HomeActivity.checkAccountCancellation(AppDriver.waitFor(HomeActivity::class.java)!!)
    }

    @Test
    fun aPhoneReboundElsewhereLogsOutToWelcome() {
        SignIn.signIn("13812345678")
        synchronized(AppDriver.server) {
            // The stored phone now differs from the number signed in, which the check must treat
            // as the account being bound to another phone.
            AppDriver.server.table("users").getAsJsonObject(UserSession.userId.toString()).addProperty("phone", "13900000001")
        }
        // Baseline of Welcome screens, so one opened before the check cannot satisfy the second
        // assertion.
        val welcomes = AppDriver.activities.count { it is WelcomeActivity }
        comesToTheForeground()

        // runUntil returns whether the condition became true in time; the session must be cleared
        // before the new Welcome screen is checked.
        assertTrue(AppDriver.runUntil { !UserSession.hasUser() })
        assertTrue(AppDriver.runUntil { AppDriver.activities.count { it is WelcomeActivity } > welcomes })
    }

    @Test
    fun theSamePhoneKeepsTheUserSignedIn() {
        SignIn.signIn("13812345678")
        synchronized(AppDriver.server) {
            // The phone matches the number just signed in, so the check should find nothing to act
            // on.
            AppDriver.server.table("users").getAsJsonObject(UserSession.userId.toString()).addProperty("phone", "13812345678")
        }
        val before = AppDriver.server.requests().count { it.startsWith(check) }
        comesToTheForeground()

        // Waits until the check has really reached the server, otherwise hasUser would pass before
        // any answer arrived.
        assertTrue(AppDriver.runUntil { AppDriver.server.requests().count { it.startsWith(check) } > before })
        // A condition that is never true makes this run the app for its full time, giving the
        // answer time to be handled before the session is checked.
        AppDriver.runUntil(1) { false }
        assertTrue(UserSession.hasUser())
    }
}
