/*
 * These tests run Home's mission tab end to end against the server's state. missionTab() signs in,
 * launches and selects the tab. shows() waits for a text to be visible. tapText() finds a text and
 * clicks its nearest clickable ancestor. withServerValue() swaps one key of the server state under
 * its lock and restores it even if the block fails. liveMission() and lockedMission() build the
 * JSON the server then serves. The tests cover notices, missions, live and parent-live covers, the
 * empty-state purchase prompt, the share campaign loaded by a second tab tap, the curriculum
 * button, and the two dialogs a locked mission can bring up.
 */
package unnamed

import android.support.v4.app.Fragment
import android.view.View
import android.widget.TextView
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.activity.HomeActivity
import com.vallenix.android.zebramath.lesson2.lesson.activity.LessonIntroActivity
import com.vallenix.android.zebramath.lesson2.payment.activity.LessonPayActivity
import com.vallenix.android.zebramath.mission.activity.MissionDetailActivity
import com.vallenix.android.zebramath.mission.dialog.MissionPurchaseDialog
import com.vallenix.android.zebramath.livecast.activity.LiveCoverActivity
import com.vallenix.android.zebramath.livecast.activity.LiveCoverArgs
import com.vallenix.android.zebramath.livecast.activity.ParentLiveCoverActivity
import com.vallenix.android.zebramath.user.UserStore
import com.vallenix.android.zebramath.user.data.User
import com.vallenix.android.zebramath.web.WebAppActivity
import com.vallenix.android.zebramath.web.WebArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The jobs of Home's mission tab (the HomeMissionFragment that HomeFragment attaches), run from the
 * program's start against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class HomeMissionFragmentTest {

    @Before
    fun fresh() {
        // Clearing the list means waitFor and the HomeActivity count in the purchase test see only
        // this test's activities.
        AppDriver.activities.clear()
        // one Application per process on a device; here each test has its own, and the reporter
        // (which MainThread2.getAppContext reads) keeps only the first callback it is given
        CrashReporter.getInstance().callback = AppDriver.reporter
    }

    /** The program started by a returning user, switched to the mission tab. */
    private fun missionTab(): HomeActivity {
        AppDriver.signIn()
        AppDriver.launch()
        val home = AppDriver.waitFor(HomeActivity::class.java, 30)!!
        home.findViewById<View>(R.id.tabMission).performClick()
        return home
    }

    /**
     * Home's fragment is tagged home and holds the mission tab as a child tagged MISSION; the !!
     * fails if either is not attached.
     */
    private fun tab(home: HomeActivity): Fragment =
            home.supportFragmentManager.findFragmentByTag("home")!!.childFragmentManager.findFragmentByTag("MISSION")!!

    private fun shows(home: HomeActivity, text: String) =
            AppDriver.runUntil(20) { AppDriver.visibleTexts(home).contains(text) }

    /** Taps the card (the nearest clickable view) that shows the text. */
    private fun tapText(root: View, text: String) {
        // the user looks at the screen a moment first (a tap within 300 ms of another is dropped)
        AppDriver.runUntil(1) { false }
        var view: View? = find(root, text)!!
        // The climb stops at the first view with a click listener; a text view that has its own
        // listener is clicked directly.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
    }

    private fun find(view: View, text: String): View? = when {
        // Each view's own visibility flag is checked. A visible child under a gone parent is still
        // skipped, because the walk stops at the parent.
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** Runs the block with one key of the server's state replaced, then puts the old value back. */
    private fun withServerValue(key: String, value: JsonElement, block: () -> Unit) {
        val state = AppDriver.server.state
        // The old value is read and the new one put in under one lock, so the server never serves
        // a half-swapped state.
        val old = synchronized(AppDriver.server) { state.get(key).also { state.add(key, value) } }
        try {
            block()
        } finally {
            // The old value is restored in finally, so a failing assertion cannot leak the changed
            // state into later tests.
            synchronized(AppDriver.server) { state.add(key, old) }
        }
    }

    /**
     * Live status 2 is paired with the 直播中 description. The caller picks the type: 4 leads to the
     * live cover and 10 to the parent live cover in the tests below.
     */
    private fun liveMission(id: Int, type: Int, title: String, lessonName: String) = JsonObject().apply {
        addProperty("id", id); addProperty("type", type); addProperty("date", 20261215)
        addProperty("title", title); addProperty("lessonName", lessonName)
        addProperty("liveStatus", 2); addProperty("liveStatusDesc", "直播中"); addProperty("liveStartTime", 1700000000000L)
    }

    @Test
    fun theTabListsTheServersNoticesAndMissions() {
        val home = missionTab()
        assertTrue("notice listed", shows(home, "寒假课程上新啦"))
        assertTrue("mission listed", shows(home, "数一数：小动物排队"))
    }

    @Test
    fun aNoticeOpensItsLinkThroughTheRouter() {
        val home = missionTab()
        assertTrue(shows(home, "寒假课程上新啦"))
        tapText(home.window.decorView, "寒假课程上新啦")

        val web = AppDriver.waitFor(WebAppActivity::class.java)
        assertNotNull("notice page opened", web)
        // The expected URL is the page of the server's notice 501, passed to the web page through
        // its mvrx:arg parcelable.
        assertEquals("https://localhost:18443/h5/notice/501.html", web!!.intent.getParcelableExtra<WebArgs>("mvrx:arg")!!.url)
    }

    @Test
    fun aLiveCardOpensTheLiveCoverOfItsMission() {
        // A single live mission of type 4 with id 301; the live cover must receive 301 as its
        // missionId.
        val missions = JsonArray().apply { add(liveMission(301, 4, "直播课：十以内的加法", "数学直播课")) }
        withServerValue("missions", missions) {
            val home = missionTab()
            assertTrue(shows(home, "直播课：十以内的加法"))
            tapText(home.window.decorView, "直播课：十以内的加法")

            val cover = AppDriver.waitFor(LiveCoverActivity::class.java)
            assertNotNull("live cover opened", cover)
            assertEquals(301, cover!!.intent.getParcelableExtra<LiveCoverArgs>("mvrx:arg")!!.missionId)
        }
    }

    @Test
    fun aParentLiveCardOpensTheParentLiveCover() {
        val missions = JsonArray().apply { add(liveMission(401, 10, "家长课：陪孩子学数学", "家长课堂")) }
        withServerValue("missions", missions) {
            val home = missionTab()
            assertTrue(shows(home, "家长课堂"))
            // The card is tapped by its lesson name, which shows the parent-live card is reachable
            // from that text as well.
            tapText(home.window.decorView, "家长课堂")

            val cover = AppDriver.waitFor(ParentLiveCoverActivity::class.java)
            assertNotNull("parent live cover opened", cover)
            assertEquals(401, cover!!.intent.getParcelableExtra<LiveCoverArgs>("mvrx:arg")!!.missionId)
        }
    }

    @Test
    fun withoutBoughtMissionsThePurchasePromptLeadsToTheLessons() {
        withServerValue("missions", JsonArray()) {
            withServerValue("notices", JsonArray()) {
                val home = missionTab()
                assertTrue(shows(home, "您还没有购买课程"))
                // With nothing bought, the mission list is hidden and the prompt takes its place.
                assertEquals(View.GONE, tab(home).view!!.findViewById<View>(R.id.recyclerView).visibility)

                tapText(home.window.decorView, "购买课程")
                // Home opened again (clear top) on its lesson tab
                assertTrue(AppDriver.runUntil { AppDriver.activities.count { it is HomeActivity } == 2 })
                val lessons = AppDriver.activities.last { it is HomeActivity } as HomeActivity
                assertTrue("lesson tab shown", AppDriver.runUntil { lessons.findViewById<View>(R.id.tabLesson).isSelected })
                assertTrue(shows(lessons, "思维系统课 S1"))
            }
        }
    }

    @Test
    fun aSecondTapOnTheTabLoadsTheShareCampaignWhoseButtonOpensItsPage() {
        val home = missionTab()
        assertTrue(shows(home, "数一数：小动物排队"))
        val share = tab(home).view!!.findViewById<View>(R.id.shareActivityTv)
        // The share button stays hidden until the campaign is requested.
        assertEquals("no campaign before it is asked for", View.GONE, share.visibility)

        Thread.sleep(350) // taps closer than 300 ms are dropped
        // Selecting the tab again while it is already shown is what requests the campaign.
        home.findViewById<View>(R.id.tabMission).performClick()
        assertTrue("campaign button shown", AppDriver.runUntil(20) { share.visibility == View.VISIBLE })

        Thread.sleep(350)
        share.performClick()
        val web = AppDriver.waitFor(WebAppActivity::class.java)
        assertNotNull("campaign page opened", web)
        assertEquals("https://localhost:18443/h5/share/41.html", web!!.intent.getParcelableExtra<WebArgs>("mvrx:arg")!!.url)
    }

    @Test
    fun theCurriculumButtonOpensTheCurriculum() {
        val home = missionTab()
        assertTrue(shows(home, "数一数：小动物排队"))
        Thread.sleep(350) // taps closer than 300 ms are dropped
        tab(home).view!!.findViewById<View>(R.id.curriculumTv).performClick()

        assertTrue("curriculum shown", AppDriver.runUntil {
            home.supportFragmentManager.fragments.any { it is CurriculumFragment && it.isResumed }
        })
    }

    @Test
    fun aLockedMissionShowsThePurchasePromptAndStaysLocked() = withServerValue("lockedMission", lockedMission()) {
        val home = missionTab()
        assertTrue("locked card listed", shows(home, "认识形状"))
        assertTrue("marked unbought", shows(home, "未购买"))
        tapText(home.window.decorView, "认识形状")

        assertTrue("purchase prompt shown", AppDriver.runUntil { home.supportFragmentManager.fragments.any { it is MissionPurchaseDialog } })
        // The prompt is a dialog fragment, so its views are looked up on its dialog.
        val dialog = (home.supportFragmentManager.fragments.first { it is MissionPurchaseDialog } as MissionPurchaseDialog).dialog!!
        assertEquals("购买课程后即可解锁", dialog.findViewById<TextView>(R.id.mission_purchase_tv_desc).text.toString())
        assertTrue("no mission opened", AppDriver.activities.none { it is MissionDetailActivity })

        Thread.sleep(350) // taps closer than 300 ms are dropped
        dialog.findViewById<TextView>(R.id.mission_purchase_tv_purchase).performClick()
        val intro = AppDriver.waitFor(LessonIntroActivity::class.java)
        assertNotNull("the lesson's page opened", intro)
        // 301 is the lessonId in lockedMission, so the prompt opens the page of the lesson that
        // unlocks the mission.
        assertEquals(301, intro!!.intent.getIntExtra("lesson.id", 0))
        // the page stays, on the enrollment on sale, and its buy button opens the pay page
        val buy = intro.findViewById<View>(R.id.text_buy)
        // The page must still be open, with a working buy button, once the enrollment on sale has
        // loaded.
        assertTrue("the page stays with its buy button", AppDriver.runUntil(10) { buy.isShown && buy.hasOnClickListeners() } && !intro.isFinishing)
        Thread.sleep(350)
        buy.performClick()
        assertNotNull("the pay page opened", AppDriver.waitFor(LessonPayActivity::class.java))

        // nothing was paid: asked again, the server still answers the mission locked
        Thread.sleep(350)
        home.findViewById<View>(R.id.tabMission).performClick()
        // The never-true condition lets the app run for the whole limit while the tab reloads from
        // the server.
        AppDriver.runUntil(2) { false }
        assertTrue("still locked", shows(home, "未购买"))
    }

    @Test
    fun aMissionLockedUntilItsDayOnlyTellsWhenItOpens() {
        // Changing dialogType from NEW_PAY to INFO makes the tap show a plain alert with the
        // server's text instead of the purchase prompt.
        val info = lockedMission().asJsonObject.apply {
            getAsJsonObject("mission").addProperty("dialogType", "INFO")
            getAsJsonObject("mission").addProperty("dialogText", "明天就能学习这节课啦")
        }
        withServerValue("lockedMission", info) {
            val home = missionTab()
            assertTrue(shows(home, "认识形状"))
            tapText(home.window.decorView, "认识形状")

            assertTrue("info shown", AppDriver.runUntil { home.supportFragmentManager.fragments.any { it is AlertDialogFragment2 } })
            val alert = home.supportFragmentManager.fragments.first { it is AlertDialogFragment2 } as AlertDialogFragment2
            val args = alert.arguments!!.getParcelable<com.vallenix.android.zebramath.dialog.DialogArgs>("mvrx:arg")!!
            assertEquals("明天就能学习这节课啦", args.message)
            assertEquals("我知道了", args.okText)
            assertTrue("no purchase prompt", home.supportFragmentManager.fragments.none { it is MissionPurchaseDialog })
        }
    }

    /**
     * Each call parses a new element, so one test can edit its copy without changing what other
     * tests get.
     */
    companion object {
        /** The user's next mission, locked until its lesson (301) is bought. */
        fun lockedMission(): JsonElement = com.google.gson.JsonParser().parse(
                """{"starCount": 12, "showStar": true, "mission": {"id": 9010, "type": 9, "origMissionType": 9, "date": 20261216,
                "name": "认识形状", "lessonInfo": "思维启蒙 L1 第2周", "liveStartTime": 0, "liveStatus": 0, "dialogType": "NEW_PAY",
                "dialogText": "购买课程后即可解锁", "lessonId": 301, "semesterId": 12, "contentId": 0}}""")
    }
}
