package com.vallenix.android.zebramath.exhibit.activity

import android.content.Intent
import android.support.v7.widget.RecyclerView
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.exhibit.ui.BaseExhibitedReportAdapterItem
import com.vallenix.android.zebramath.exhibit.ui.BaseExhibitedReportAdapterVideoItem
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.MeTab

/** A mission's works wall: the works and the videos the server lists for the mission. */
@RunWith(RobolectricTestRunner::class)
// a tall screen: the wall lays out most of its rows
@Config(qualifiers = "w360dp-h1400dp")
class MissionExhibitedReportListActivityTest {

    @Test
    fun listsTheMissionsVideosAfterItsWorks() {
        val home = MeTab.open(10001, "13800000001")
        home.startActivity(Intent(home, MissionExhibitedReportListActivity::class.java).putExtra("mission_id", 301))
        val rows = AppDriver.waitFor(MissionExhibitedReportListActivity::class.java, 10)!!
                .findViewById<RecyclerView>(R.id.recycler_view)
        // mission 301: six works, then the videos 6004 and 6001
        assertTrue(AppDriver.runUntil(20) { children(rows).any { it is BaseExhibitedReportAdapterItem } })
        rows.scrollToPosition(rows.adapter!!.itemCount - 1)
        assertTrue("its videos are listed", AppDriver.runUntil(10) {
            children(rows).filterIsInstance<BaseExhibitedReportAdapterVideoItem>().any { it.video?.id == 6001L }
        })
    }

    private fun children(rows: RecyclerView) = (0 until rows.childCount).map { rows.getChildAt(it) }
}
