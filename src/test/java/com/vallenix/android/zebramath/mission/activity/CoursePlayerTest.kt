package com.vallenix.android.zebramath.mission.activity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonObject
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.activity.HomeActivity
import com.vallenix.android.zebramath.mission.fragment.QuestionFragment
import com.vallenix.android.zebramath.mission.fragment.TestFragment
import com.vallenix.android.zebramath.mission.view.VideoProgressView
import com.vallenix.android.zebramath.user.UserStore
import com.vallenix.android.zebramath.user.data.User
import java.nio.ByteBuffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowNetworkInfo
import unnamed.CallFragment
import unnamed.ChapterEndCoverFragment
import unnamed.CourseFragment
import unnamed.CourseFragment2
import unnamed.JsBridgeHelper
import unnamed.JsonUtils
import unnamed.MissionCache
import unnamed.UserSession
import unnamed.VideoPlayFragment

/**
 * The course player as the program reaches it: Home's mission tab, a tapped episode mission, a tapped
 * chapter, and the player screen with the chapter's own fragment.
 */
@RunWith(RobolectricTestRunner::class)
class CoursePlayerTest {
    private val episodeId = "7001"
    private var savedEpisode: JsonObject? = null

    /** The user logged in before; the episode's chapters come fresh from the server. */
    @Before
    fun setUp() {
        AppDriver.activities.clear()
        MissionCache.clear()
        AppDriver.signIn()
        savedEpisode = synchronized(AppDriver.server) { AppDriver.server.table("episodes").getAsJsonObject(episodeId).deepCopy() }
    }

    @After
    fun restore() {
        synchronized(AppDriver.server) { AppDriver.server.table("episodes").add(episodeId, savedEpisode) }
    }

    private fun chapters() = AppDriver.server.table("episodes").getAsJsonObject(episodeId).getAsJsonArray("chapterList")

    /** The first chapters of the episode (all by default) marked done on the server, so that the next may be opened. */
    private fun finishChapters(count: Int = 4) = synchronized(AppDriver.server) {
        chapters().take(count).forEach { it.asJsonObject.addProperty("finished", true) }
    }

    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findText(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    private fun recyclerIn(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { recyclerIn(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    /** Taps the list row that shows the text, scrolled to as a user does, after a short pause. */
    private fun tap(home: HomeActivity, text: String) {
        var row = 0
        val shown = AppDriver.runUntil(20) {
            findText(home.window.decorView, text)?.isShown == true || false.also {
                val list = home.supportFragmentManager.findFragmentByTag("episode")?.view?.let { recyclerIn(it) }
                list?.adapter?.let { if (it.itemCount > 0) list.scrollToPosition(row++ / 5 % it.itemCount) }
            }
        }
        assertTrue("shows $text", shown)
        Thread.sleep(350)
        var view: View? = findText(home.window.decorView, text)
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
    }

    /** Home, the mission tab, and the episode of the mission "数一数：小动物排队". */
    private fun openEpisode(): HomeActivity {
        AppDriver.launch()
        val home = AppDriver.waitFor(HomeActivity::class.java, 30)!!
        home.findViewById<View>(R.id.tabMission).performClick()
        tap(home, "数一数：小动物排队")
        return home
    }

    private fun contentOf(player: BaseCourseActivity): Fragment? {
        AppDriver.runUntil(10) { player.supportFragmentManager.findFragmentByTag("content") != null }
        return player.supportFragmentManager.findFragmentByTag("content")
    }

    /** The bridge of the practice's first question page, as the page's script sees it. */
    private fun bridgeOf(player: BaseCourseActivity): JsBridgeHelper {
        val practice = contentOf(player)!!
        assertTrue(AppDriver.runUntil { practice.childFragmentManager.fragments.any { it is QuestionFragment && it.view != null } })
        val question = practice.childFragmentManager.fragments.first { it is QuestionFragment }
        return JsBridgeHelper.get(question.view!!.findViewById(R.id.webView))
    }

    @Test
    fun aTappedChapterPlaysInThePlayerWithTheFragmentOfItsType() {
        finishChapters()
        val home = openEpisode()
        val expected = listOf("动画课" to CourseFragment::class.java, "视频通话" to CallFragment::class.java,
                "新课程" to CourseFragment2::class.java, "练习" to TestFragment::class.java)
        for ((title, type) in expected) {
            val before = AppDriver.activities.size
            tap(home, title)
            assertTrue("player opened for $title", AppDriver.runUntil(10) { AppDriver.activities.size > before })
            val player = AppDriver.activities.last() as BaseCourseActivity
            assertEquals(title, type, contentOf(player)?.javaClass)
        }
    }

    @Test
    fun aCompletedPracticeWithATailEndsOnTheChapterEndResult() {
        finishChapters()
        val home = openEpisode()
        tap(home, "练习")
        val player = AppDriver.waitFor(LandscapeCourseActivity::class.java)!!
        // the question page tells the app through its bridge that the practice is complete
        bridgeOf(player).jsObjectProxy.invoke("emit", "[\"complete\"]", null)

        val end = AppDriver.waitFor(LandscapeChapterEndActivity::class.java)
        assertNotNull("chapter end opened", end)
        assertTrue("a practice may be tried again", AppDriver.runUntil { AppDriver.visibleTexts(end!!).contains("再试一次") })
        assertTrue(player.isFinishing)
    }

    @Test
    fun theCallChapterIsReportedDoneOnceItOpensAndTheNextOpensFromTheSameList() {
        finishChapters(1)
        val home = openEpisode()
        val opened = AppDriver.activities.size
        tap(home, "新课程")
        assertFalse("the chapter after the call is locked", AppDriver.runUntil(1) { AppDriver.activities.size > opened })
        tap(home, "视频通话")
        val player = AppDriver.waitFor(PortraitCourseActivity::class.java)!!
        assertEquals(CallFragment::class.java, contentOf(player)?.javaClass)

        assertTrue("the server marks the call done", AppDriver.runUntil {
            synchronized(AppDriver.server) { chapters()[1].asJsonObject.get("finished")?.asBoolean == true }
        })
        val report = synchronized(AppDriver.server) { AppDriver.server.state.getAsJsonArray("missionReports").last().asJsonObject }
        assertEquals(9001, report.get("missionId").asInt)
        assertEquals(8102, report.get("chapterId").asInt)
        assertFalse("the next chapter is still to do", synchronized(AppDriver.server) { chapters()[2].asJsonObject.has("finished") })

        // the list's state shows the call done; back on the same list the next chapter opens
        val episode = com.vallenix.android.zebramath.mission.viewmodel.EpisodeViewModel.getModel(9001)!!
        assertTrue(AppDriver.runUntil { com.airbnb.mvrx.withState(episode) { it.episode!!.chapterList!![1].finished } })
        player.finish()
        tap(home, "新课程")
        assertTrue("the next chapter opens", AppDriver.runUntil(10) { AppDriver.activities.size > opened + 1 })
        assertEquals(CourseFragment2::class.java, contentOf(AppDriver.activities.last() as BaseCourseActivity)?.javaClass)
    }

    @Test
    fun aQuestionPagesRequestGoesToTheServerAsTheUserAndTheAnswerBackToThePage() {
        finishChapters()
        val home = openEpisode()
        tap(home, "练习")
        val player = AppDriver.waitFor(LandscapeCourseActivity::class.java)!!
        val bridge = bridgeOf(player)
        // the question page takes the practice's screen (a web view's frame stays 0 here; its measure is what the layout gives it)
        assertEquals(contentOf(player)!!.view!!.height, player.findViewById<View>(R.id.webView).measuredHeight)
        val toPage = mutableListOf<String>()
        val page = bridge.callback
        bridge.callback = { script -> toPage += script; page?.invoke(script) }

        bridge.jsObjectProxy.invoke("request", "[\"GET\", \"/conan-math-user-mission/android/users/{userId}/missions/9001\", null]", "r1")
        assertTrue("the page gets its answer", AppDriver.runUntil { toPage.any { it.contains("onReturn(\"r1\"") } })
        assertTrue(toPage.first { it.contains("onReturn(\"r1\"") }.contains("数一数：小动物排队"))
        assertTrue(AppDriver.server.requests().any { it.startsWith("GET /conan-math-user-mission/android/users/1001/missions/9001") })
    }
    @Test
    fun theNewCourseChapterLeavesItsCoverForItsVideoAndIsMarkedDoneOnceItsLastQuestionStarts() {
        finishChapters(2)
        synchronized(AppDriver.server) {
            // the chapter: a video cut at two seconds by one question page
            chapters()[2].asJsonObject.add("contentList", com.google.gson.JsonParser().parse("""[
                {"id": 1, "contentType": 1, "videoUrl": "https://localhost:18443/assets/course/8101.mp4", "videoThumbnails": []},
                {"id": 2, "contentType": 2, "webApp": {"id": 31, "path": "/index.html", "timeOffset": 2000, "finished": false}}]"""))
        }
        val player = openNewCourseOnWifi()
        val course = contentOf(player) as CourseFragment2
        val episode = com.vallenix.android.zebramath.mission.viewmodel.EpisodeViewModel.getModel(9001)!!
        fun chapterDone() = com.airbnb.mvrx.withState(episode) { it.episode!!.chapterList!![2].finished }
        assertFalse(chapterDone())
        // the chapter's cover shows first, then leaves for the video in front
        assertTrue("the cover shows", AppDriver.runUntil {
            course.childFragmentManager.fragments.any { it is ChapterEndCoverFragment && it.isVisible }
        })
        val root = course.view as ViewGroup
        assertTrue("the video comes to front", AppDriver.runUntil(10) {
            course.childFragmentManager.fragments.none { it is ChapterEndCoverFragment } &&
                    root.getChildAt(root.childCount - 1).id == R.id.videoContainer
        })

        // the video plays up to the question, whose page then tells the app it is ready
        val question = course.childFragmentManager.fragments.first { it is QuestionFragment }
        val bridge = JsBridgeHelper.get(question.view!!.findViewById(R.id.webView))
        assertTrue("the question comes", AppDriver.runUntil(15) {
            bridge.jsObjectProxy.invoke("emit", "[\"inited\"]", null)
            chapterDone()
        })
        assertEquals(R.id.questionContainer, root.getChildAt(root.childCount - 1).id)
        // Back is not swallowed once the cover has left
        player.onBackPressed()
        assertTrue(player.isFinishing)
    }

    /** Opens the new course from the episode's page on Wi-Fi (on mobile data the video asks first). */
    private fun openNewCourseOnWifi(): BaseCourseActivity {
        val connectivity = AppDriver.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val home = openEpisode()
        val before = AppDriver.activities.size
        tap(home, "新课程")
        assertTrue(AppDriver.runUntil(10) { AppDriver.activities.size > before })
        return AppDriver.activities.last() as BaseCourseActivity
    }

    @Test
    fun aDragOntoTheNewCoursesFirstQuestionPointPreviewsItAsTheFirstPracticeWhateverTheListOrder() {
        finishChapters(2)
        synchronized(AppDriver.server) {
            // the video's questions at three and at one and a half seconds, the later one listed first
            chapters()[2].asJsonObject.add("contentList", com.google.gson.JsonParser().parse("""[
                {"id": 1, "contentType": 1, "videoUrl": "https://localhost:18443/assets/course/8101.mp4", "videoThumbnails": []},
                {"id": 2, "contentType": 2, "webApp": {"id": 32, "path": "/index.html", "timeOffset": 3000, "finished": false}},
                {"id": 3, "contentType": 2, "webApp": {"id": 31, "path": "/index.html", "timeOffset": 1500, "finished": false}}]"""))
        }
        val course = contentOf(openNewCourseOnWifi()) as CourseFragment2
        val root = course.view as ViewGroup
        assertTrue("the video comes to front", AppDriver.runUntil(10) {
            course.childFragmentManager.fragments.none { it is ChapterEndCoverFragment } &&
                    root.getChildAt(root.childCount - 1).id == R.id.videoContainer
        })

        // the finger drags the video's seek bar to one and a half seconds
        val bar = course.childFragmentManager.fragments.first { it is VideoPlayFragment }.view!!
                .findViewById<VideoProgressView>(R.id.progressView)
        bar.listener!!.onProgressChanged(1500)
        assertEquals("练习1", course.view!!.findViewById<TextView>(R.id.questionTv).text.toString())
    }

    @Test
    fun aPracticesCoverStillLeavesAfterTheScreenTurns() {
        finishChapters(3)
        val home = openEpisode()
        tap(home, "练习")
        val player = AppDriver.waitFor(LandscapeCourseActivity::class.java)!!
        // the screen turns while the practice's cover shows: the player is made again from its saved state
        val turned = Robolectric.buildActivity(LandscapeCourseActivity::class.java, player.intent).setup().recreate().get()
        val practice = contentOf(turned)!!
        assertTrue("the cover is back", practice.childFragmentManager.fragments.any { it is ChapterEndCoverFragment })
        assertTrue("the cover leaves", AppDriver.runUntil(10) {
            practice.childFragmentManager.fragments.none { it is ChapterEndCoverFragment }
        })
    }

    /** What the page got back for the call with that id, as the object it reads. */
    private fun answer(toPage: List<String>, id: String): org.json.JSONObject? = toPage.firstOrNull { it.contains("onReturn(\"$id\",") }
            ?.let { org.json.JSONObject(it.substringAfter("onReturn(\"$id\",").substringBeforeLast(")")) }

    @Test
    fun aQuestionPagesRecordingIsSavedAsItsFileAndUploaded() {
        ShadowAudioRecord.setSource(speakingMicrophone)
        try {
            finishChapters()
            val home = openEpisode()
            tap(home, "练习")
            val bridge = bridgeOf(AppDriver.waitFor(LandscapeCourseActivity::class.java)!!)
            val toPage = mutableListOf<String>()
            bridge.callback = { script -> synchronized(toPage) { toPage += script } }

            bridge.jsObjectProxy.invoke("startRecord", "[]", "s1")
            assertTrue("recording started", AppDriver.runUntil { synchronized(toPage) { toPage.any { it.contains("onReturn(\"s1\",") } } })
            Thread.sleep(1000)
            bridge.jsObjectProxy.invoke("stopRecord", "[]", "s2")
            assertTrue("recording stopped", AppDriver.runUntil { synchronized(toPage) { answer(toPage, "s2") } != null })
            val path = synchronized(toPage) { answer(toPage, "s2")!!.getString("localPath") }
            val file = java.io.File(path)
            assertTrue(path, file.name.endsWith(".aac"))
            // the frames as the encoder gave them, a second's worth give or take a frame
            assertTrue("${file.length()} bytes", file.length() in 24000L..40000L)
            assertEquals(99, file.readBytes()[99].toInt())

            bridge.jsObjectProxy.invoke("uploadFile", "[${org.json.JSONObject.quote(path)}]", "u1")
            assertTrue("uploaded", AppDriver.runUntil { synchronized(toPage) { answer(toPage, "u1") } != null })
            val uploaded = synchronized(toPage) { answer(toPage, "u1")!! }
            assertFalse(uploaded.toString(), uploaded.has("error"))
            assertTrue(uploaded.toString(), uploaded.getString("result").endsWith(".aac"))
            // the stand-in OSS holds the recording under the key the page got
            val key = uploaded.getString("result")
            assertTrue(key, synchronized(AppDriver.server) { AppDriver.server.table("meOssObjects").has(key) })
        } finally {
            ShadowAudioRecord.clearSource()
        }
    }

    companion object {
        /** The microphone: a second of 16 kHz mono 16-bit sound comes in a second. */
        val speakingMicrophone = object : ShadowAudioRecord.AudioRecordSource {
            override fun readInDirectBuffer(buffer: ByteBuffer, sizeInBytes: Int, isBlocking: Boolean): Int {
                Thread.sleep(sizeInBytes * 1000L / 32000)
                for (i in 0 until sizeInBytes) buffer.put(i, (i % 100).toByte())
                return sizeInBytes
            }
        }
    }
}
