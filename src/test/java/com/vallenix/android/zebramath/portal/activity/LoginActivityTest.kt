/*
 * Checks phone login through SignIn's helpers, comparing the app's session with rows of
 * AppDriver.server keyed by this device's udid. Setup leaves each test signed out with no account
 * row for the device, so a valid code leads to profile filling.
 */
package com.vallenix.android.zebramath.portal.activity

import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.user.UserStore
import kotlinx.android.synthetic.main.activity_login.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DeviceIds
import unnamed.UserSession

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    @Before
    fun signedOut() {
        // A user left from an earlier test would make hasUser() true at once.
        UserSession.clearUser()
        // a phone account new to this device: no profile on the server yet
        synchronized(AppDriver.server) { AppDriver.server.table("deviceAccounts").remove(DeviceIds.udid.toString()) }
    }

    @Test
    fun logsInWithTheIssuedCodeAndFillsTheProfileNext() {
        SignIn.signIn("13812345678")

        // The id the server issued for this device's session; the app's session and store must
        // hold the same one.
        val userId = synchronized(AppDriver.server) {
            AppDriver.server.table("sessions").get(DeviceIds.udid.toString()).asInt
        }
        assertEquals(userId, UserSession.userId)
        assertEquals(userId, UserStore.user?.id)
        assertEquals("13812345678", UserSession.getAccount())
        // no profile on the server yet: profile editing opens in fill mode
        val edit = AppDriver.waitFor(EditProfileActivity::class.java)!!
        // getBooleanExtra defaults to false, so a missing extra fails too.
        assertTrue(edit.intent.getBooleanExtra("fill_profile", false))
    }

    @Test
    fun aCodeTheStandInNeverIssuedIsRejected() {
        // With no code on record for this device, the typed code cannot match.
        synchronized(AppDriver.server) { AppDriver.server.table("smsCodes").remove(DeviceIds.udid.toString()) }
        val login = SignIn.openLogin()
        login.edit_phone.setText("13812345678")
        // No button is pressed: typing the code is what submits it, as SignIn.signIn also relies
        // on.
        login.edit_vericode.setText("123456")

        assertTrue(AppDriver.runUntil { SignIn.latestToast() == "验证码错误" })
        assertFalse(UserSession.hasUser())
    }

    @Test
    fun anEmptyPhoneAsksForTheNumberAndSendsNothing() {
        val login = SignIn.openLogin()
        // the field may hold the phone of an earlier login: the user empties it
        login.edit_phone.setText("")
        // Counting first leaves out earlier SMS requests, so an equal count afterwards means the
        // click sent none.
        val before = AppDriver.server.requests().count { it.startsWith("POST /verifier/android/sms") }
        login.button_get_vericode.performClick()

        assertEquals("请输入手机号", SignIn.latestToast())
        assertTrue(login.button_get_vericode.isEnabled)
        assertEquals(before, AppDriver.server.requests().count { it.startsWith("POST /verifier/android/sms") })
        assertNull(UserStore.user)
    }
}
