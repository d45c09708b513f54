package unnamed

import android.view.View
import android.webkit.WebView
import com.google.gson.JsonObject
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.mission.activity.LandscapeCourseActivity
import com.vallenix.android.zebramath.mission.fragment.QuestionFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Coins a practice's question page awards: the stars show over the page and the coins reach the user's balance. */
@RunWith(RobolectricTestRunner::class)
class AddPointFragmentTest {
    private val server = AppDriver.server
    private val episodeId = "7001"
    private var savedEpisode: JsonObject? = null

    /** The episode's chapters are all done, so that its practice may be opened; the user's coins start from the seed. */
    @Before
    fun setUp() = synchronized(server) {
        MissionCache.clear()
        server.table("mePoints").remove("1001")
        val episode = server.table("episodes").getAsJsonObject(episodeId)
        savedEpisode = episode.deepCopy()
        episode.getAsJsonArray("chapterList").forEach { it.asJsonObject.addProperty("finished", true) }
    }

    @After
    fun restore() = synchronized(server) { server.table("episodes").add(episodeId, savedEpisode) }

    @Test
    fun coinsAwardedByAQuestionPageShowTheirStarsAndAreAddedOnTheServer() {
        val question = openQuestionPage()

        // the page awards two coins, with the stars and the flying coins
        JsBridgeHelper.get(question.view!!.findViewById(R.id.webView)).jsObjectProxy.invoke("addCoin", "[2, 0, true]", "c1")
        val stars = question.childFragmentManager.fragments.filterIsInstance<AddPointFragment>().single().view!!
        assertTrue(AppDriver.runUntil { stars.findViewById<View>(R.id.centerStarIv).visibility == View.VISIBLE })

        assertTrue(AppDriver.runUntil(15) { synchronized(server) { server.table("mePoints").getAsJsonObject("1001")?.get("point")?.asInt == 122 } })
        assertEquals(48, server.table("mePoints").getAsJsonObject("1001").get("pointRemainToday").asInt)
    }

    /** A page that awards no coin with the stars gets its answer back, as after any award. */
    @Test
    fun aQuestionPageAwardingNoCoinGetsItsAnswer() {
        val webView = openQuestionPage().view!!.findViewById<WebView>(R.id.webView)
        JsBridgeHelper.get(webView).jsObjectProxy.invoke("addCoin", "[0, 0, true]", "c0")
        assertTrue(AppDriver.runUntil { shadowOf(webView).lastEvaluatedJavascript?.contains("onReturn(\"c0\"") == true })
    }

    /** The first award of one coin after the start plays its star sound once the sound has loaded: a device plays nothing before that. */
    @Test
    fun theFirstAwardsStarSoundPlaysOnceItHasLoaded() {
        val webView = openQuestionPage().view!!.findViewById<WebView>(R.id.webView)
        val pool = shadowOf(SoundPlayer2.instance)
        JsBridgeHelper.get(webView).jsObjectProxy.invoke("addCoin", "[1, 0, true]", "c1")
        assertTrue(AppDriver.runUntil { shadowOf(webView).lastEvaluatedJavascript?.contains("onReturn(\"c1\"") == true })
        assertFalse(pool.wasResourcePlayed(R.raw.live_speaking_sound_star1))
        pool.notifyResourceLoaded(R.raw.live_speaking_sound_star1, true)
        assertTrue(pool.wasResourcePlayed(R.raw.live_speaking_sound_star1))
    }

    /** The practice of the episode opened from the mission tab, up to its question page. */
    private fun openQuestionPage(): QuestionFragment {
        val home = MeTab.openTab(R.id.tabMission)
        MeTab.tap(home, "数一数：小动物排队")
        MeTab.tap(home, "练习")
        val player = AppDriver.waitFor(LandscapeCourseActivity::class.java)!!
        var question: QuestionFragment? = null
        assertTrue(AppDriver.runUntil {
            question = player.supportFragmentManager.findFragmentByTag("content")?.childFragmentManager
                    ?.fragments?.filterIsInstance<QuestionFragment>()?.firstOrNull { it.view != null }
            question != null
        })
        return question!!
    }
}
