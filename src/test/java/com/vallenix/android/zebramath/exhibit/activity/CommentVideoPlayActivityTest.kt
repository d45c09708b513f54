package com.vallenix.android.zebramath.exhibit.activity

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.portal.activity.SignIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** A teacher's remark of a live lesson (audio, then video), opened from a work's detail, plays on one seek bar. */
@RunWith(RobolectricTestRunner::class)
// a tall screen: the Me list lays out all of its rows
@Config(qualifiers = "w360dp-h1400dp")
class CommentVideoPlayActivityTest {

    private val remarks get() = AppDriver.server.state.getAsJsonObject("exhibitRemarks")
    private val audioUrl = "https://localhost:18443/exhibit-files/remark-7998.mp3"

    /** Work 5017 gets a hybrid remark (type 4), listed before its voice remark 8001. */
    @Before
    fun seedHybridRemark() {
        ExhibitVideoListActivity.isNoWifiPromptDismissed = false
        remarks.add("7998", JsonObject().apply {
            addProperty("id", 7998); addProperty("showId", 5017); addProperty("missionId", 302)
            addProperty("teacherId", 3); addProperty("type", 4); addProperty("read", true)
            addProperty("remarkTime", 1765072007998L)
            add("liveShowRemark", JsonObject().apply {
                addProperty("id", 7998); addProperty("audioUrl", audioUrl); addProperty("audioDuration", 3000)
                addProperty("videoUrl", "https://localhost:18443/exhibit-files/remark-7998.mp4")
                addProperty("videoDuration", 10000); addProperty("missionName", "第2周 比大小")
                addProperty("missionExpectedTime", 1765072000000L); addProperty("reportStarCount", 3)
            })
        })
    }

    @After
    fun dropHybridRemark() {
        remarks.remove("7998")
    }

    @Test
    fun theRemarksAudioPlaysThenItsVideoPlays() {
        val player = openPlayer()
        assertTrue("its video shows when the audio ends", AppDriver.runUntil(10) {
            player.findViewById<View>(R.id.videoView).visibility == View.VISIBLE
        })
        // the one bar runs on from the audio's 3 s into the video's 10 s
        assertTrue("the video plays on", AppDriver.runUntil(10) { shownSeconds(player) >= 4 })
        assertEquals("/00:13", player.findViewById<TextView>(R.id.totalTimeText).text.toString())
    }

    @Test
    fun theSeekBarMovesTheVideo() {
        val player = openPlayer()
        val bar = barOnThePlayingVideo(player)
        // released at 90 % of the bar: 11.7 s of 13 s, 8.7 s into the video
        release(bar, 0.9f)
        assertTrue("the video goes on from there", AppDriver.runUntil(3) { shownSeconds(player) >= 11 })
    }

    /** Presses the bar and lets go at the given share of its width. */
    private fun release(bar: View, share: Float) {
        MyExhibitedReportListActivityTest.touch(bar, MotionEvent.ACTION_DOWN, bar.width * share)
        MyExhibitedReportListActivityTest.touch(bar, MotionEvent.ACTION_UP, bar.width * share)
    }

    @Test
    fun theSeekBarBackInTheAudioPartPlaysTheAudioAgain() {
        val player = openPlayer()
        val bar = barOnThePlayingVideo(player)
        // released at 10 % of the bar: 1.3 s, in the audio's 3 s
        release(bar, 0.1f)
        assertTrue("the audio plays from there", AppDriver.runUntil(3) {
            player.findViewById<View>(R.id.audioLayout).visibility == View.VISIBLE
                    && player.findViewById<View>(R.id.videoView).visibility == View.GONE
                    && shownSeconds(player) in 1..2
        })
        // and at its end the video comes back
        assertTrue(AppDriver.runUntil(5) { shownSeconds(player) >= 4 })
    }

    @Test
    fun aRewardReachedInTheAudioIsReportedToTheServer() {
        // the teacher gave 3 coins at 1 s of the remark's audio
        remarks.getAsJsonObject("7998").getAsJsonObject("liveShowRemark").add("liveShowRemarkActionList", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("id", 51); addProperty("remarkId", 7998); addProperty("type", 0)
                addProperty("count", 3); addProperty("expectedAudioTime", 1000)
            })
        })
        val shown = AppDriver.server.table("exhibitRemarkActionsShown")
        shown.remove("51")
        val player = openPlayer()
        assertTrue("the server hears the reward was shown", AppDriver.runUntil(5) { shown.has("51") })
        // the coins fly for a second: they land in this test, whose Application their sound's release needs
        val coins = player.findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.rewardAnimView)
        assertTrue(AppDriver.runUntil(5) { !coins.isAnimating })
    }

    @Test
    fun everyRewardReachedInTheAudioIsReportedToTheServer() {
        // the teacher gave 3 coins at 1 s and 3 more at 1.5 s of the remark's audio
        remarks.getAsJsonObject("7998").getAsJsonObject("liveShowRemark").add("liveShowRemarkActionList", JsonArray().apply {
            for ((id, at) in listOf(51 to 1000, 52 to 1500)) add(JsonObject().apply {
                addProperty("id", id); addProperty("remarkId", 7998); addProperty("type", 0)
                addProperty("count", 3); addProperty("expectedAudioTime", at)
            })
        })
        val shown = AppDriver.server.table("exhibitRemarkActionsShown")
        shown.remove("51"); shown.remove("52")
        val player = openPlayer()
        assertTrue("the server hears both rewards were shown", AppDriver.runUntil(8) { shown.has("51") && shown.has("52") })
        val coins = player.findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.rewardAnimView)
        assertTrue(AppDriver.runUntil(5) { !coins.isAnimating })
    }

    @Test
    fun aLostNetworkPausesTheVideoUntilItIsBack() {
        val player = openPlayer()
        assertTrue(AppDriver.runUntil(10) { shownSeconds(player) >= 4 })
        val connectivity = shadowOf(player.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val mobile = (player.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo

        connectivity.setActiveNetworkInfo(null)
        player.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        assertTrue("the user is told", AppDriver.runUntil(3) { SignIn.latestToast() == "网络异常，请稍后重试" })
        val pausedAt = shownSeconds(player)
        AppDriver.runUntil(2) { false }
        assertEquals("the video stays where it was", pausedAt, shownSeconds(player))

        connectivity.setActiveNetworkInfo(mobile)
        player.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        assertTrue("it plays on", AppDriver.runUntil(3) { shownSeconds(player) > pausedAt })
    }

    /** From the program's start to the remark's player, with the remark's audio playing. */
    private fun openPlayer(): CommentVideoPlayActivity {
        // the device's media player (Robolectric's) plays any stream it is given for 3 s
        val played = mutableListOf<DataSource>()
        ShadowMediaPlayer.setMediaInfoProvider { source: DataSource ->
            played.add(source)
            ShadowMediaPlayer.MediaInfo(3000, 0)
        }
        val detail = MyExhibitedReportListActivityTest.openWork("我的作品 17")
        assertTrue("the remark is listed", AppDriver.runUntil(20) { visible(detail.window.decorView, R.id.commentVideoButton) != null })
        Thread.sleep(350)
        visible(detail.window.decorView, R.id.commentVideoButton)!!.performClick()

        val player = AppDriver.waitFor(CommentVideoPlayActivity::class.java, 10)!!
        // on mobile data the player asks first; the user goes on
        assertTrue(AppDriver.runUntil(10) { ShadowDialog.getLatestDialog()?.let { MyExhibitedReportListActivityTest.findText(it.window!!.decorView, "继续播放") } != null })
        Thread.sleep(350)
        MyExhibitedReportListActivityTest.findText(ShadowDialog.getLatestDialog().window!!.decorView, "继续播放")!!.performClick()
        assertTrue("the remark's audio plays", AppDriver.runUntil(10) { played.contains(DataSource.toDataSource(audioUrl)) })
        return player
    }

    /** Once the video plays, a tap on it shows the controls with the seek bar. */
    private fun barOnThePlayingVideo(player: CommentVideoPlayActivity): View {
        assertTrue(AppDriver.runUntil(10) { shownSeconds(player) >= 4 })
        Thread.sleep(350)
        player.findViewById<View>(R.id.videoView).performClick()
        val bar = player.findViewById<View>(R.id.progressView)
        assertTrue(AppDriver.runUntil(5) { bar.isShown && bar.width > 0 })
        return bar
    }

    /** The seconds the player's time label shows ("mm:ss"). */
    private fun shownSeconds(player: CommentVideoPlayActivity): Int =
            player.findViewById<TextView>(R.id.currentTimeText).text.split(":").let {
                if (it.size == 2) it[0].toInt() * 60 + it[1].toInt() else -1
            }

    private fun visible(view: View, id: Int): View? = when {
        view.visibility != View.VISIBLE -> null
        view.id == id -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { visible(view.getChildAt(it), id) }.firstOrNull()
        else -> null
    }

}
