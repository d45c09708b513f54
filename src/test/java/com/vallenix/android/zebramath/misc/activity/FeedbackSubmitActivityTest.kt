/*
 * Tests the feedback page opened from the Me tab. Submitting text with one picked image must add a
 * record to meFeedbacks whose single image URL ends in a key stored in meOssObjects. A picked
 * image can be deleted in the gallery. Blank text must be refused with a toast before anything is
 * sent. pickImage writes a real PNG and hands it to the page through onActivityResult. idleUntil
 * drives the main looper while the network threads work. latestToast and texts read a toast's
 * words even when the toast uses its own layout.
 */
package com.vallenix.android.zebramath.misc.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.gallery.activity.GalleryActivity
import com.vallenix.android.zebramath.gallery.ui.UploadImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.MeTab
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/** Feedback from the Me tab: text with a picked image goes to the server; an empty text is refused. */
@RunWith(RobolectricTestRunner::class)
class FeedbackSubmitActivityTest {

    /** The feedback row of the Me tab opens the page. */
    private fun feedback(): FeedbackSubmitActivity {
        // Each test goes through the Me tab row for user 9106, so it reaches the page the way a
        // user does.
        return MeTab.openRow(9106, "问题反馈", FeedbackSubmitActivity::class.java)
    }

    @Test
    fun feedbackWithAPickedImageIsStoredOnTheServerWithTheImagesUrl() {
        val server = AppDriver.server
        // The count is taken before acting, so feedback left by earlier tests does not affect the
        // check.
        val before = server.table("meFeedbacks").size()
        val activity = feedback()
        activity.findViewById<EditText>(R.id.edit_feedback).setText("题目的声音太小了")
        pickImage(activity)
        activity.findViewById<TextView>(R.id.btn_feedback).performClick()

        // The table is read under the server's lock, the same lock the other tests hold when they
        // touch server state.
        assertTrue(idleUntil(20) { synchronized(server) { server.table("meFeedbacks").size() > before } })
        // last() takes the newest entry, which assumes the table keeps its entries in insertion
        // order.
        val feedback = server.table("meFeedbacks").entrySet().last().value.asJsonObject
        assertEquals("题目的声音太小了", feedback.get("content").asString)
        val urls = feedback.getAsJsonArray("imageUrls").map { it.asString }
        assertEquals(1, urls.size)
        val stored = server.table("meOssObjects").keySet()
        // The single URL must end with "/" plus a key in meOssObjects. This shows the image was
        // uploaded first and its address recorded in the feedback.
        assertTrue("$urls not among $stored", stored.any { urls[0].endsWith("/$it") })
    }

    @Test
    fun aPickedImageOpensInTheGalleryAndIsDeletedThere() {
        val activity = feedback()
        pickImage(activity)
        // The cast fails if the picked image produced no UploadImageView.
        val picked = MeTab.find(activity.window.decorView) { it is UploadImageView } as UploadImageView
        picked.imageView.performClick()
        val gallery = AppDriver.waitFor(GalleryActivity::class.java)!!
        val delete = gallery.findViewById<View>(R.id.delete)
        assertTrue(AppDriver.runUntil { delete.isShown })
        delete.performClick()

        // Once delete is pressed, the gallery must finish on its own before its result is read.
        assertTrue(AppDriver.runUntil { gallery.isFinishing })
        // The test hands the gallery's result code and intent to the page itself, under request
        // code 2. After that, no UploadImageView may remain.
        activity.onActivityResult(2, shadowOf(gallery).resultCode, shadowOf(gallery).resultIntent)
        assertNull(MeTab.find(activity.window.decorView) { it is UploadImageView })
    }

    @Test
    fun anEmptyFeedbackIsRefusedBeforeAnythingIsSent() {
        val server = AppDriver.server
        val before = server.table("meFeedbacks").size()
        val activity = feedback()
        // Three spaces rather than an empty string, so the check covers blank text and not only
        // empty text.
        activity.findViewById<EditText>(R.id.edit_feedback).setText("   ")
        activity.findViewById<TextView>(R.id.btn_feedback).performClick()
        // Running the main looper lets the toast posted by the click show before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请填写意见或问题", latestToast())
        assertEquals(before, server.table("meFeedbacks").size())
    }

    /** The picker hands back one image. */
    private fun pickImage(activity: FeedbackSubmitActivity) {
        // A real 40 by 30 red PNG in the cache directory gives the page a file it can decode and
        // upload. The quality of 100 has no effect on PNG.
        val image = File(RuntimeEnvironment.getApplication().cacheDir, "picked.png")
        FileOutputStream(image).use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                    .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // Request code 1 with RESULT_OK and a file Uri is how the picker's answer reaches the
        // page.
        activity.onActivityResult(1, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
    }

    /** Lets the main looper and the network work until the condition holds or the time is up. */
    private fun idleUntil(seconds: Int, condition: () -> Boolean): Boolean {
        // The deadline in milliseconds: for 20 seconds this is the current time plus 20000.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            // Advancing the main looper's clock by 50 ms runs posted and delayed work, and the
            // sleep below gives network threads time to respond.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return true
            Thread.sleep(20)
        }
        // One last check after the deadline, so a condition that became true during the final
        // sleep still counts.
        return condition()
    }

    /** The texts of the newest toast (the app's toasts may carry their own layout). */
    private fun latestToast(): String? = ShadowToast.getTextOfLatestToast()
            ?: ShadowToast.getLatestToast()?.view?.let { texts(it).joinToString(" ") }

    /**
     * Walks the views depth first, in child order, and collects every TextView's text, EditTexts
     * included. Other leaf views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
