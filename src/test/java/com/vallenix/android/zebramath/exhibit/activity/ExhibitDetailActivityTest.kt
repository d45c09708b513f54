package com.vallenix.android.zebramath.exhibit.activity

import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** A work's detail, opened from the list of my works: its teacher's voice remark plays. */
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
        Thread.sleep(350)
        voiceBar(detail.window.decorView)!!.performClick()
        assertTrue("the downloaded remark plays", AppDriver.runUntil(20) {
            played.isNotEmpty() &&
                    detail.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0
        })
    }

    private fun voiceBar(view: View): View? = when {
        view.visibility != View.VISIBLE -> null
        view.id == R.id.voice_bar -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { voiceBar(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }
}
