package com.vallenix.android.zebramath.livecast.activity

import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.livecast.LivecastTestSetup
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.startParentLiveCover

/** The parents' class of a mission, opened as the mission list opens it: the server's page picks the cover. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ParentLiveCoverActivityTest {
    @Before
    fun setUp() = LivecastTestSetup.startAsTheAppDoes()

    /** Mission 401's parents' class is live: the cover shows its title, its state and the enter button. */
    @Test
    fun theCoverShowsTheLessonAndItsState() {
        val home = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        startParentLiveCover(home, 401)
        val intent = shadowOf(home).nextStartedActivity
        val activity = Robolectric.buildActivity(ParentLiveCoverActivity::class.java, intent).setup().get()
        AppDriver.activities.add(activity)

        assertTrue(AppDriver.runUntil(20) { "家长课：陪孩子学数学" in AppDriver.visibleTexts(activity) })
        val texts = AppDriver.visibleTexts(activity)
        assertTrue(texts.toString(), "直播中" in texts)
        assertTrue(texts.toString(), "进入直播" in texts)
        activity.finish()
    }
}
