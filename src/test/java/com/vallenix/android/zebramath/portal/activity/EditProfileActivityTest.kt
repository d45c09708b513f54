/*
 * Drives EditProfileActivity through sign-in and the Me tab against AppDriver's server, then
 * checks what the server's profiles and images tables hold afterwards. Each test first clears
 * UserSession and signs in with its own phone number. openEditorAsXiaoMing seeds the account's
 * phone and a profile on the server, loads that profile into the session and opens the editor from
 * the Me tab's profile row. Server tables are read and written inside
 * synchronized(AppDriver.server), the lock the server's own state is kept under. The tests cover a
 * new account's first profile with a cropped avatar, a nickname change, and a retry after a failed
 * save.
 */
package com.vallenix.android.zebramath.portal.activity

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import com.google.gson.JsonObject
import android.view.View
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.activity.HomeActivity
import com.zensazo.android.common.imagecrop.CropImageActivity
import kotlinx.android.synthetic.main.portal_activity_edit_profile.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DatePickerDialogFragment
import unnamed.LoginHelper
import unnamed.MeTab
import unnamed.PhotoSourceDialogFragment
import unnamed.UserSession
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
class EditProfileActivityTest {
    @Test
    fun aNewAccountAddsACroppedAvatarThatTheServerHolds() {
        UserSession.clearUser()
        SignIn.signIn("13812345679")
        // an account without a profile fills one in before it goes on
        val edit = AppDriver.waitFor(EditProfileActivity::class.java)!!
        // the phone's gallery app, which answers the pick with a photo
        val gallery = ComponentName("com.example.gallery", "com.example.gallery.PickActivity")
        // Registers an activity that answers ACTION_GET_CONTENT for images, so the gallery choice
        // has a target to resolve to.
        shadowOf(AppDriver.app.packageManager).apply {
            addActivityIfNotPresent(gallery)
            addIntentFilterForActivity(gallery, IntentFilter(Intent.ACTION_GET_CONTENT)
                    .apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("image/*") })
        }
        // An 80x60 solid blue PNG in the cache dir serves as the photo the gallery returns.
        val photo = File(AppDriver.app.cacheDir, "photo.png")
        FileOutputStream(photo).use {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                    .compress(Bitmap.CompressFormat.PNG, 100, it)
        }

        edit.avatarImage.performClick()
        AppDriver.runUntil { edit.supportFragmentManager.fragments.any { it is PhotoSourceDialogFragment } }
        val sheet = edit.supportFragmentManager.fragments.filterIsInstance<PhotoSourceDialogFragment>().single()
        MeTab.find(sheet.dialog!!.window!!.decorView) { it.isShown && (it as? android.widget.TextView)?.text == "从相册选择" }!!
                .performClick()
        // Robolectric does not run the started activity, so the test checks its intent and then
        // hands the result back itself.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(edit).nextStartedActivity.action)
        // The photo's file Uri comes back as a successful result, and the editor responds by
        // opening the crop screen.
        shadowOf(edit).callOnActivityResult(200, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val crop = AppDriver.waitFor(CropImageActivity::class.java)!!
        // The crop screen's own result code and intent are passed on to the editor as they would
        // be on return.
        shadowOf(edit).callOnActivityResult(203, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        // the cropped photo shows as the avatar
        assertNotNull(edit.avatarImage.drawable)

        edit.nameEdit.setText("小明")
        edit.boyText.performClick()
        edit.birthdayText.performClick()
        AppDriver.runUntil { edit.supportFragmentManager.fragments.any { it is DatePickerDialogFragment } }
        // The date picker's positive button accepts whatever date it preselects.
        edit.supportFragmentManager.fragments.filterIsInstance<DatePickerDialogFragment>().single()
                .dialog!!.findViewById<View>(R.id.btn_positive).performClick()
        edit.submitButton.performClick()

        assertTrue(AppDriver.runUntil(20) { edit.isFinishing })
        // The profile is looked up under the signed-in user's id, the same key the seeding code
        // writes.
        val saved = synchronized(AppDriver.server) {
            AppDriver.server.table("profiles").getAsJsonObject(UserSession.userId.toString())
        }
        assertEquals("小明", saved.get("name").asString)
        // The avatar URL ends in the uploaded image's id, and finding that id in the images table
        // shows that the upload reached the server.
        val imageId = saved.get("avatarUrl").asString.substringAfterLast('/')
        assertTrue(synchronized(AppDriver.server) { AppDriver.server.table("images").has(imageId) })
    }

    /** Signs in with [phone], whose account has the profile 小明 on the stand-in, and opens the editor from the Me tab. */
    private fun openEditorAsXiaoMing(phone: String): Pair<HomeActivity, EditProfileActivity> {
        UserSession.clearUser()
        SignIn.signIn(phone)
        // the account (the device's, which earlier tests may have re-bound) has this phone and a profile on the
        // stand-in; the program loads it as a login does
        synchronized(AppDriver.server) {
            // Gives the signed-in account this phone and a full profile, including a birthday,
            // under the server's lock.
            AppDriver.server.table("users").getAsJsonObject(UserSession.userId.toString()).addProperty("phone", phone)
            val profile = JsonObject()
            profile.addProperty("userId", UserSession.userId)
            profile.addProperty("name", "小明")
            profile.addProperty("gender", 1)
            profile.addProperty("avatarUrl", "https://localhost:18443/android/ape/images/image-seed")
            profile.addProperty("birthDay", 20180301)
            AppDriver.server.table("profiles").add(UserSession.userId.toString(), profile)
        }
        // Loading the profile fills UserSession, and waiting for the name makes sure the Me tab
        // can show it.
        LoginHelper.loadUserProfile(null)
        AppDriver.runUntil { UserSession.getProfile()?.name == "小明" }

        // the user taps the profile row of the Me tab
        val home = SignIn.home()
        // The pause keeps this tap clear of any earlier tap's throttle window.
        Thread.sleep(350)
        home.findViewById<View>(R.id.tabMe).performClick()
        assertTrue(AppDriver.runUntil { "小明" in AppDriver.visibleTexts(home) })
        home.findViewById<View>(R.id.user_info_container).performClick()
        val edit = AppDriver.waitFor(EditProfileActivity::class.java)!!
        return home to edit
    }

    @Test
    fun theMeTabsProfileRowOpensTheEditorThatSavesTheNickname() {
        val (home, edit) = openEditorAsXiaoMing("13812345680")
        assertEquals("小明", edit.nameEdit.text.toString())
        edit.nameEdit.setText("小红")
        edit.submitButton.performClick()

        assertTrue(AppDriver.runUntil { edit.isFinishing })
        assertEquals("小红", UserSession.getProfile()?.name)
        val saved = synchronized(AppDriver.server) {
            AppDriver.server.table("profiles").getAsJsonObject(UserSession.userId.toString())
        }
        assertEquals("小红", saved.get("name").asString)
        // The seeded birthday survives a save that changes only the name.
        assertEquals(20180301, saved.get("birthDay").asInt)
        // the Me tab shows the new name
        assertTrue(AppDriver.runUntil { "小红" in AppDriver.visibleTexts(home) })
    }

    @Test
    fun aSaveTheServerFailsCanBeSentAgain() {
        val (_, edit) = openEditorAsXiaoMing("13812345681")
        edit.nameEdit.setText("小红")

        // the first save fails on the server; the button can be tapped again, and the second save holds
        AppDriver.server.failNext("POST /conan-math-profile/android/profiles", 500)
        edit.submitButton.performClick()
        // The button is disabled while a save is in flight and comes back once the failure is
        // handled, with the editor left open.
        assertFalse("sent", edit.submitButton.isEnabled)
        assertTrue("the button can be tapped again", AppDriver.runUntil { edit.submitButton.isEnabled })
        assertFalse(edit.isFinishing)
        edit.submitButton.performClick()
        assertTrue(AppDriver.runUntil { edit.isFinishing })
        assertEquals("小红", synchronized(AppDriver.server) {
            AppDriver.server.table("profiles").getAsJsonObject(UserSession.userId.toString()).get("name").asString
        })
    }
}
