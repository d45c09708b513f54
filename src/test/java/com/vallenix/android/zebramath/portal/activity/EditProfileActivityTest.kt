package com.vallenix.android.zebramath.portal.activity

import com.google.gson.JsonObject
import android.view.View
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.activity.HomeActivity
import kotlinx.android.synthetic.main.portal_activity_edit_profile.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.LoginHelper
import unnamed.UserSession
import unnamed.startEditProfile

@RunWith(RobolectricTestRunner::class)
class EditProfileActivityTest {
    @Test
    fun savesTheEditedNickname() {
        UserSession.clearUser()
        val login = SignIn.signIn("13812345678")
        // the account has a profile on the stand-in; the program loads it as a login does
        synchronized(AppDriver.server) {
            val profile = JsonObject()
            profile.addProperty("userId", UserSession.userId)
            profile.addProperty("name", "小明")
            profile.addProperty("gender", 1)
            profile.addProperty("avatarUrl", "https://localhost:18443/android/ape/images/image-seed")
            profile.addProperty("birthDay", 20180301)
            AppDriver.server.table("profiles").add(UserSession.userId.toString(), profile)
        }
        LoginHelper.loadUserProfile(null)
        AppDriver.runUntil { UserSession.getProfile()?.name == "小明" }

        startEditProfile(login, false)
        val edit = AppDriver.waitFor(EditProfileActivity::class.java)!!
        assertEquals("小明", edit.nameEdit.text.toString())
        edit.nameEdit.setText("小红")
        edit.submitButton.performClick()

        assertTrue(AppDriver.runUntil { edit.isFinishing })
        assertEquals("小红", UserSession.getProfile()?.name)
        val saved = synchronized(AppDriver.server) {
            AppDriver.server.table("profiles").getAsJsonObject(UserSession.userId.toString())
        }
        assertEquals("小红", saved.get("name").asString)
        assertEquals(20180301, saved.get("birthDay").asInt)
        // the Me tab shows the new name
        val home = AppDriver.waitFor(HomeActivity::class.java)!!
        home.findViewById<View>(R.id.tabMe).performClick()
        assertTrue(AppDriver.runUntil { "小红" in AppDriver.visibleTexts(home) })
    }
}
