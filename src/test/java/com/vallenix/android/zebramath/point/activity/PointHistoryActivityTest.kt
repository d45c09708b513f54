package com.vallenix.android.zebramath.point.activity

import android.support.v7.widget.RecyclerView
import android.view.View
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.point.api.PointApi
import com.vallenix.android.zebramath.point.data.PointAdd
import org.cocos2dx.cpp.CocosDelegates
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import com.google.gson.JsonObject
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.MeTab

/** The coin history, reached from the Me tab's coin entry, lists coins the user earned elsewhere. */
@RunWith(RobolectricTestRunner::class)
class PointHistoryActivityTest {
    private val userId = 9102

    /** This user's coins start again from the server's seed, without records. */
    @Before
    fun seededPoints() {
        synchronized(AppDriver.server) {
            AppDriver.server.table("mePoints").remove(userId.toString())
            AppDriver.server.table("mePointRecords").remove(userId.toString())
        }
    }

    @Test
    fun coinsEarnedInACourseShowInTheHistory() {
        val home = MeTab.open(userId)
        // a course adds the coins through the point API
        val balance = PointApi.pointService.addPoint(pointAdd = PointAdd(point = 20)).blockingFirst()
        assertTrue(balance.point >= 20)

        // the coin entry opens the coin scene; its detail button calls the app's history hook
        assertTrue(AppDriver.runUntil { home.findViewById<View>(R.id.pointEntry) != null })
        home.findViewById<View>(R.id.pointEntry).performClick()
        CocosDelegates.openUserPointHistory(home)

        val history = AppDriver.waitFor(PointHistoryActivity::class.java)!!
        assertTrue(AppDriver.runUntil(15) { "学习奖励" in AppDriver.visibleTexts(history) })
        assertTrue(AppDriver.visibleTexts(history).any { it.contains("20") })
    }

    /** A history longer than one page (20) shows its oldest coins once the list is scrolled to its end. */
    @Test
    fun scrollingToTheEndShowsTheOlderCoins() {
        synchronized(AppDriver.server) {
            val records = JsonObject()
            val now = System.currentTimeMillis()
            for (i in 1..25) {
                records.add("${90000 + i}", JsonObject().apply {
                    addProperty("id", 90000 + i)
                    addProperty("userId", userId)
                    addProperty("amount", i)
                    addProperty("title", if (i == 1) "最早的奖励" else "学习奖励")
                    addProperty("recordType", 1)
                    addProperty("ordinalTime", now - (26 - i) * 60000L)
                    addProperty("createTime", now - (26 - i) * 60000L)
                })
            }
            AppDriver.server.table("mePointRecords").add(userId.toString(), records)
        }
        val home = MeTab.open(userId)
        assertTrue(AppDriver.runUntil { home.findViewById<View>(R.id.pointEntry) != null })
        home.findViewById<View>(R.id.pointEntry).performClick()
        CocosDelegates.openUserPointHistory(home)

        val history = AppDriver.waitFor(PointHistoryActivity::class.java)!!
        assertTrue(AppDriver.runUntil(15) { "学习奖励" in AppDriver.visibleTexts(history) })
        val list = history.findViewById<RecyclerView>(R.id.recyclerView)
        // the user keeps scrolling down to the end of the list
        assertTrue("the second page is loaded", AppDriver.runUntil(15) {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            "最早的奖励" in AppDriver.visibleTexts(history)
        })
    }
}
