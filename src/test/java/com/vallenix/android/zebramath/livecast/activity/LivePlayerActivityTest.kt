package com.vallenix.android.zebramath.livecast.activity

import android.database.DataSetObserver
import android.graphics.Rect
import android.text.Layout
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.livecast.LivecastTestSetup
import com.vallenix.android.zebramath.livecast.data.UserInfo
import com.vallenix.android.zebramath.point.viewmodel.PointViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.StandAloneKoin
import org.robolectric.RobolectricTestRunner
import stubserver.LivecastRoutes
import unnamed.NetworkErrorFragment

/** The live room of mission 301, entered from its cover: the stream's clock opens the quiz, the room socket pushes the flowers. */
@RunWith(RobolectricTestRunner::class)
class LivePlayerActivityTest {
    private val state get() = AppDriver.server.state
    private val room71: JsonObject get() = state.getAsJsonObject("livecastMissions").getAsJsonObject("301").getAsJsonObject("room")
    private var startTime = 0L

    @Before
    fun setUp() {
        LivecastTestSetup.serveLiveMissions()
        startTime = room71.get("startTime").asLong
        state.remove("livecastQuestionReports")
        state.remove("livecastScores")
    }

    @After
    fun tearDown() {
        // the room's socket outlives its finished screen: end it without a reconnect (3202), so the next test's messages queue
        LivecastRoutes.close(AppDriver.server, 71, 3202)
        room71.addProperty("startTime", startTime)
        LivecastTestSetup.restoreMissions()
    }

    private fun flowers() = state.getAsJsonObject("livecastFlowers").getAsJsonObject("71")

    /** The room entered from its cover; [startedAgo] milliseconds before the tap, the lesson began. */
    private fun enterRoom(startedAgo: Long): LivePlayerActivity {
        LivecastTestSetup.onWifi()
        val cover = LivecastTestSetup.open("数一数：十以内的加法", LiveCoverActivity::class.java, "进入直播")
        room71.addProperty("startTime", System.currentTimeMillis() - startedAgo)
        cover.findViewById<View>(R.id.enterText).performClick()
        return AppDriver.waitFor(LivePlayerActivity::class.java, 20)!!
    }

    /**
     * The room shows the teacher's flowers its socket pushes; the lesson's first question opens on the stream's clock,
     * the right answer is reported and earns flowers, and a flower given reaches the teacher's count.
     */
    @Test
    fun theQuizEarnsFlowersToGiveTheTeacher() {
        LivecastRoutes.send(AppDriver.server, 71, """{"type":4,"stat":{"type":5,"teacherFlowerCount":37}}""")
        // the user has 98 coins: the three stars' coins make the count a digit longer
        StandAloneKoin.koinContext.get(PointViewModel::class, "").setPoints(98)
        // the lesson's first question (600 s into it) opens 5 s after the tap
        val room = enterRoom(600_000 - 5_000)
        assertTrue(AppDriver.visibleTexts(room).toString(), AppDriver.runUntil(20) { "37" in AppDriver.visibleTexts(room) })
        val messages = room.findViewById<com.airbnb.epoxy.EpoxyRecyclerView>(R.id.messageRecyclerView)
        assertTrue("the room's messages are listed", AppDriver.runUntil(10) { (messages.adapter?.itemCount ?: 0) > 0 })

        var choices: ViewGroup? = null
        assertTrue("the question opens", AppDriver.runUntil(20) {
            choices = room.findViewById(R.id.liveChoicesContainer)
            (choices?.childCount ?: 0) == 3
        })
        // the choices lie on the video, wide enough to tap
        val choice = choices!!.getChildAt(1)
        assertTrue("a choice ${choice.width} px wide", AppDriver.runUntil(5) { choice.width > 0 && choice.getGlobalVisibleRect(Rect()) })
        choice.performClick()
        assertTrue(AppDriver.runUntil(10) { state.has("livecastQuestionReports") && state.has("livecastScores") })
        val report = state.getAsJsonArray("livecastQuestionReports")[0].asJsonObject
        assertEquals(501, report.get("quizId").asInt)

        // three stars: three flowers of the user's own
        val myFlowers = room.findViewById<TextView>(R.id.myFlowerText)
        assertTrue(AppDriver.visibleTexts(room).toString(), AppDriver.runUntil(10) { myFlowers.isShown && myFlowers.text.toString() == "3" })
        val before = flowers().get("teacherFlowerCount").asInt
        // the teacher's count and the user's flowers lie on the screen
        assertTrue(listOf(R.id.roomFlowerText, R.id.myFlowerImage).all { room.findViewById<View>(it).getGlobalVisibleRect(Rect()) })
        room.findViewById<View>(R.id.myFlowerImage).performClick()
        assertTrue(AppDriver.runUntil(10) { flowers().get("teacherFlowerCount").asInt == before + 1 })
        // the points panel shows the grown count whole, without the exceed images
        val points = room.findViewById<View>(R.id.pointStatusView)
        val count = points.findViewById<TextView>(R.id.pointsText)
        assertTrue("'${count.text}' in ${count.width} px", AppDriver.runUntil(5) {
            count.isShown && count.text.toString() == "101" &&
                    count.width - count.totalPaddingLeft - count.totalPaddingRight >= Layout.getDesiredWidth(count.text, count.paint) &&
                    listOf(R.id.exceedToastImage, R.id.exceedTriangleImage).none { points.findViewById<View>(it).isShown }
        })
        room.finish()
    }

    /** In the room, the teacher closes it (close code 3101): the flower ranking opens. */
    private fun closedRoomsRanking(): Pair<LivePlayerActivity, LiveRankActivity> {
        LivecastRoutes.send(AppDriver.server, 71, """{"type":4,"stat":{"type":5,"teacherFlowerCount":37}}""")
        val room = enterRoom(60_000)
        assertTrue("the room socket is open", AppDriver.runUntil(20) { "37" in AppDriver.visibleTexts(room) })
        LivecastRoutes.close(AppDriver.server, 71, 3101)
        val rank = AppDriver.waitFor(LiveRankActivity::class.java, 20)!!
        return room to rank
    }

    /** The teacher closes the room (close code 3101): the flower ranking opens, its givers most first. */
    @Test
    fun theClosedRoomOpensTheFlowerRanking() {
        val givers = JsonParser().parse("""{"1001": 2, "2002": 5}""")
        val users = flowers().get("users")
        flowers().add("users", givers)
        AppDriver.server.table("profiles").add("2002", JsonParser().parse("""{"name": "小红"}"""))
        try {
            val (room, rank) = closedRoomsRanking()
            assertTrue(AppDriver.visibleTexts(rank).toString(), AppDriver.runUntil(10) { "小红" in AppDriver.visibleTexts(rank) })
            assertTrue(AppDriver.visibleTexts(rank).toString(), "5" in AppDriver.visibleTexts(rank))
            // the total at the top, above the user's own row
            val total = rank.findViewById<TextView>(R.id.flowersText)
            assertTrue(total.text.toString(), total.isShown && total.text.toString() == "2")
            rank.finish()
            room.finish()
        } finally {
            flowers().add("users", users)
            AppDriver.server.table("profiles").remove("2002")
        }
    }

    /** More givers than a page (15) holds: the list scrolled to its end loads the next page, and each giver is listed once. */
    @Test
    fun theFlowerRankingsNextPageFollowsTheFirst() {
        val users = flowers().get("users")
        val ids = (3001..3016).toList()
        flowers().add("users", JsonObject().apply { ids.forEach { addProperty("$it", 4000 - it) } })
        ids.forEach { AppDriver.server.table("profiles").add("$it", JsonParser().parse("""{"name": "同学$it"}""")) }
        fun listed(list: android.widget.ListView) = (0 until (list.adapter?.count ?: 0)).mapNotNull { runCatching { list.adapter.getItem(it) }.getOrNull() as? UserInfo }.map { it.profile?.userId }
        // every size the list shows is recorded, from the end of the screen's onCreate on: the set-up that opens the
        // screen lets the first page and the next one, which the list loads by itself, both arrive before it returns
        val sizes = mutableListOf<Int>()
        val watch = object : android.app.Application.ActivityLifecycleCallbacks {
            override fun onActivityPostCreated(activity: android.app.Activity, state: android.os.Bundle?) {
                val list = (activity as? LiveRankActivity)?.findViewById<android.widget.ListView>(R.id.listView) ?: return
                sizes += listed(list).size
                list.adapter.registerDataSetObserver(object : DataSetObserver() { override fun onChanged() { sizes += listed(list).size } })
            }
            override fun onActivityCreated(activity: android.app.Activity, state: android.os.Bundle?) {}
            override fun onActivityStarted(activity: android.app.Activity) {}
            override fun onActivityResumed(activity: android.app.Activity) {}
            override fun onActivityPaused(activity: android.app.Activity) {}
            override fun onActivityStopped(activity: android.app.Activity) {}
            override fun onActivitySaveInstanceState(activity: android.app.Activity, state: android.os.Bundle) {}
            override fun onActivityDestroyed(activity: android.app.Activity) {}
        }
        AppDriver.app.registerActivityLifecycleCallbacks(watch)
        try {
            val (room, rank) = closedRoomsRanking()
            val list = rank.findViewById<android.widget.ListView>(R.id.listView)
            fun listed() = listed(list)
            assertTrue(sizes.toString(), AppDriver.runUntil(10) { sizes.any { it > 0 } })
            assertEquals("the first page $sizes", 15, sizes.first { it > 0 })
            list.setSelection(list.adapter.count - 1)
            AppDriver.runUntil(10) { listed() == ids }
            assertEquals(ids, listed())
            rank.finish()
            room.finish()
        } finally {
            AppDriver.app.unregisterActivityLifecycleCallbacks(watch)
            flowers().add("users", users)
            ids.forEach { AppDriver.server.table("profiles").remove("$it") }
        }
    }

    /** The teacher shows a question's ranking whose avatar can't be loaded: the large ranking still comes up with the name. */
    @Test
    fun aRankingWhoseAvatarFailsToLoadIsShown() {
        val rank = """{"id": 61, "questionId": 9001, "profileList": [{"userId": 3001, "name": "同学甲", "avatarUrl": "https://localhost:1/avatars/missing.png"}]}"""
        AppDriver.server.table("livecastRanks").add("61", JsonParser().parse(rank))
        try {
            LivecastRoutes.send(AppDriver.server, 71, """{"type":4,"stat":{"type":5,"teacherFlowerCount":37}}""")
            val room = enterRoom(60_000)
            assertTrue("the room socket is open", AppDriver.runUntil(20) { "37" in AppDriver.visibleTexts(room) })
            LivecastRoutes.send(AppDriver.server, 71, """{"type":4,"stat":{"type":4,"rankId":61,"timestamp":${System.currentTimeMillis()}}}""")
            assertTrue(AppDriver.visibleTexts(room).toString(), AppDriver.runUntil(15) { "同学甲" in AppDriver.visibleTexts(room) })
            room.finish()
        } finally {
            AppDriver.server.table("livecastRanks").remove("61")
        }
    }

    /** The room's quiz can't be downloaded: backing out of the error alert leaves the room, as closing it does. */
    @Test
    fun backingOutOfTheDownloadErrorLeavesTheRoom() {
        val quiz = AppDriver.server.table("livecastQuizzes").remove("501")
        try {
            val room = enterRoom(60_000)
            var error: NetworkErrorFragment? = null
            assertTrue("the error alert shows", AppDriver.runUntil(20) {
                error = room.supportFragmentManager.fragments.filterIsInstance<NetworkErrorFragment>().singleOrNull()
                error?.dialog?.isShowing == true
            })
            error!!.dialog!!.onBackPressed()
            assertTrue(AppDriver.runUntil(5) { room.isFinishing })
        } finally {
            AppDriver.server.table("livecastQuizzes").add("501", quiz)
        }
    }
}
