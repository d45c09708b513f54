/*
 * Checks that LogoutHelper.logout, given the activity a fresh phone sign-in returns, ends the
 * session, empties UserStore's user and profile, and starts WelcomeActivity from that activity.
 */
package unnamed

import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.activity.WelcomeActivity
import com.vallenix.android.zebramath.portal.activity.SignIn
import com.vallenix.android.zebramath.user.UserStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LogoutHelperTest {
    @Test
    fun logoutClearsTheAccountAndReturnsToWelcome() {
        // Cleared first so the sign-in below starts with no session, whatever an earlier test left
        // behind.
        UserSession.clearUser()
        val login = SignIn.signIn("13812345678")

        LogoutHelper.logout(login)

        assertFalse(UserSession.hasUser())
        assertNull(UserStore.user)
        assertNull(UserStore.userProfile)
        // Robolectric's shadow keeps the intents the activity started; the next one must name
        // WelcomeActivity.
        assertEquals(WelcomeActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
    }
}
