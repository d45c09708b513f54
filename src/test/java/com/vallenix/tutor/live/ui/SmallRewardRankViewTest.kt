/*
 * Checks that SmallRewardRankView lists the rankings it is handed. The test initializes
 * CrashReporter and replaces the static LiveAndroid.config, then puts the panel into an activity
 * as its content. It passes two ranked items and idles the main looper so that posted updates run.
 * It then reads the name and score text of each visible row. tearDown restores the config captured
 * when the test object was built, because the field is static and shared across the run.
 */
package com.vallenix.tutor.live.ui

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.tutor.live.LiveAndroid
import com.vallenix.tutor.live.common.data.User
import com.vallenix.tutor.live.data.reward.RewardRankingItem
import com.vallenix.tutor.live.data.reward.RewardRankingResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import unnamed.CrashReporter
import unnamed.DelegateFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SmallRewardRankViewTest {
    /** The config the app set up before, if any: later tests in the same run read it. */
    private val configBefore = LiveAndroid.config

    @After
    fun tearDown() {
        LiveAndroid.config = configBefore
    }

    /** The panel, shown in a screen, lists the rankings handed to it: each student's name and score, its empty note hidden. */
    @Test
    fun theRankingsHandedToThePanelAreListed() {
        CrashReporter.init(AppDriver.reporter)
        LiveAndroid.config = DelegateFactory.create(LiveAndroid.LiveConfig::class.java)
        val room = Robolectric.buildActivity(Activity::class.java).setup().get()
        val panel = SmallRewardRankView(room)
        // Setting the panel as the content view attaches it to the activity's window.
        room.setContentView(panel)

        // Two items are passed, ranked 0 and 1, with scores 30 and 20.
        panel.setRankingResult(RewardRankingResult().apply { rewardRankingItems = listOf(item(0, "小明", 30), item(1, "小红", 20)) })
        ShadowLooper.idleMainLooper()

        val rows = panel.findViewById<ViewGroup>(R.id.live_reward_rank_items_container)
        // Rows that are not VISIBLE are left out, so only rows actually on show count toward the
        // list.
        val shown = (0 until rows.childCount).map { rows.getChildAt(it) }.filter { it.visibility == View.VISIBLE }
                .map { it.findViewById<TextView>(R.id.nickname).text.toString() to it.findViewById<TextView>(R.id.live_gold_count).text.toString() }
        assertEquals(listOf("小明" to "30", "小红" to "20"), shown)
        // With rankings present, the empty note is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, panel.findViewById<View>(R.id.live_no_ranks_container).visibility)
    }

    private fun item(ranking: Int, name: String, score: Int) = RewardRankingItem().apply {
        // An id of 100 plus the ranking gives 100 and 101, so each row's user has its own id.
        user = User().apply { id = 100 + ranking; nickname = name }
        this.ranking = ranking
        this.score = score
    }
}
