package com.vallenix.android.zebramath.exhibit.activity

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.mission.activity.CoursePlayerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.nio.ByteBuffer

/** A work's detail, opened from the list of my works: its teacher's voice remark plays, a voice comment is recorded, a microphone failure ends the recording. */
@RunWith(RobolectricTestRunner::class)
// a tall screen: the Me list lays out all of its rows
@Config(qualifiers = "w360dp-h1400dp")
class ExhibitDetailActivityTest {

    @Test
    fun aTeachersVoiceRemarkIsDownloadedAndPlayed() {
        // the device's media player (Robolectric's) plays any file it is given for 3 s
        val played = mutableListOf<String>()
        ShadowMediaPlayer.setMediaInfoProvider { source: DataSource ->
            played.add(source.toString())
            ShadowMediaPlayer.MediaInfo(3000, 0)
        }
        // work 5016 (second newest) carries the remark 8002 of its teacher
        val detail = MyExhibitedReportListActivityTest.openWork("我的作品 16")

        assertTrue("the remark is listed", AppDriver.runUntil(20) { voiceBar(detail.window.decorView) != null })
        val texts = AppDriver.visibleTexts(detail)
        assertFalse(texts.toString(), "该作品已被删除" in texts || "加载失败，点击重新加载" in texts)
        Thread.sleep(350)
        voiceBar(detail.window.decorView)!!.performClick()
        assertTrue("the downloaded remark plays", AppDriver.runUntil(20) {
            played.isNotEmpty() &&
                    detail.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0
        })
    }

    @Test
    fun aRecordedVoiceCommentIsStoredWithTheWork() {
        ShadowAudioRecord.setSource(CoursePlayerTest.speakingMicrophone)
        val remarks = AppDriver.server.table("exhibitRemarks")
        val before = remarks.keySet().toSet()
        try {
            val record = pressRecord()
            // held for a second and a half, then let go
            AppDriver.runUntil(2) { false }
            MyExhibitedReportListActivityTest.touch(record, MotionEvent.ACTION_UP)

            assertTrue("the server keeps it with the work", AppDriver.runUntil(20) {
                remarks.keySet().any { it !in before && remarks.getAsJsonObject(it).get("showId").asLong == 5017L }
            })
            val stored = remarks.getAsJsonObject(remarks.keySet().first { it !in before })
            assertTrue(stored.toString(), stored.get("duration").asLong >= 1000L)
            assertTrue(stored.toString(), stored.get("audioUrl").asString.isNotEmpty())
        } finally {
            ShadowAudioRecord.clearSource()
            remarks.keySet().filter { it !in before }.forEach { remarks.remove(it) }
        }
    }

    @Test
    fun aMicrophoneFailureEndsTheRecordingWithAToast() {
        // the microphone works (its check passes, the recording starts), then gives nothing
        var working = true
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInDirectBuffer(buffer: ByteBuffer, sizeInBytes: Int, isBlocking: Boolean): Int =
                    if (working) CoursePlayerTest.speakingMicrophone.readInDirectBuffer(buffer, sizeInBytes, isBlocking) else 0
        })
        val remarks = AppDriver.server.table("exhibitRemarks")
        val before = remarks.keySet().toSet()
        try {
            val record = pressRecord()
            AppDriver.runUntil(1) { false }
            working = false
            assertTrue("the failure is told", AppDriver.runUntil(10) { ShadowToast.getTextOfLatestToast() == "录音失败" })
            MyExhibitedReportListActivityTest.touch(record, MotionEvent.ACTION_UP)
            AppDriver.runUntil(2) { false }
            assertEquals("nothing is sent", before, remarks.keySet().toSet())
        } finally {
            ShadowAudioRecord.clearSource()
        }
    }

    /** Opens work 5017 from the list of my works and presses its record button. */
    private fun pressRecord(): View {
        val record = MyExhibitedReportListActivityTest.openWork("我的作品 17").findViewById<View>(R.id.record)
        assertTrue(AppDriver.runUntil(20) { record.isShown })
        MyExhibitedReportListActivityTest.touch(record, MotionEvent.ACTION_DOWN)
        return record
    }

    private fun voiceBar(view: View): View? = when {
        view.visibility != View.VISIBLE -> null
        view.id == R.id.voice_bar -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { voiceBar(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }
}
