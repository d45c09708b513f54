/*
 * Checks how LockedMission.lockedDesc picks its text from the dialog type: each purchase type
 * gives a fixed string, a null type gives null, and the info type formats the mission's opening
 * date. Every case builds the same mission through locked, which changes only the dialog type and
 * the yyyyMMdd date integer.
 */
package com.vallenix.android.zebramath.mission.data

import com.vallenix.android.zebramath.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LockedMissionTest {
    @Before
    fun appContext() {
        // the server clock's store opens its database through the reporter's context, which the
        // real Application sets; a test that runs first has none
        unnamed.CrashReporter.getInstance().callback = AppDriver.reporter
    }

    /**
     * All other constructor values stay fixed. The date defaults to 20200101, the same yyyyMMdd
     * integer form that the info test builds.
     */
    private fun locked(dialogType: String?, date: Int = 20200101) = LockedMission(
            9010, 9, 9, date, "思维启蒙 L1", "认识形状", null, null, null, 0L, 0,
            dialogType, null, 301, 12, 0)

    @Test
    fun aPurchaseLockSaysNotBoughtOrNotRenewed() {
        assertEquals("未购买", locked(LockedMission.DIALOG_TYPE_NEW_PAY).lockedDesc)
        assertEquals("未续费", locked(LockedMission.DIALOG_TYPE_CONTINUE_PAY).lockedDesc)
        assertNull(locked(null).lockedDesc)
    }

    @Test
    fun anInfoLockNamesTheDayTheMissionOpens() {
        val far = Calendar.getInstance().apply { add(Calendar.DATE, 40) }
        // Calendar months count from zero, hence the +1, so month 3 day 5 encodes as year*10000 +
        // 305.
        val date = far.get(Calendar.YEAR) * 10000 + (far.get(Calendar.MONTH) + 1) * 100 + far.get(Calendar.DAY_OF_MONTH)
        // Month and day are padded to two digits, so that same day is expected to read "03-05"
        // before the suffix.
        val expected = String.format("%02d-%02d课程", far.get(Calendar.MONTH) + 1, far.get(Calendar.DAY_OF_MONTH))
        assertEquals(expected, locked(LockedMission.DIALOG_TYPE_INFO, date).lockedDesc)
    }
}
