package com.vallenix.android.zebramath.mission.view

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MissionItemClickListenerTest {
    @Test
    fun aQuickSecondTapOnAMissionIsDropped() {
        var opened = 0
        val listener = MissionItemClickListener { opened++ }
        val view = View(RuntimeEnvironment.getApplication())
        // the throttle's last tap is app-wide: the first tap comes a pause after any earlier one
        Thread.sleep(350)
        listener.onClick(view)
        listener.onClick(view)
        assertEquals(1, opened)
    }
}
