package com.vallenix.android.zebramath.point.activity

import android.view.View
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.point.api.PointApi
import com.vallenix.android.zebramath.point.data.PointAdd
import org.cocos2dx.cpp.CocosDelegates
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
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
}
