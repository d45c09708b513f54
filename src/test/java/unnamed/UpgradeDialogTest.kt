package unnamed

import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.activity.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The upgrade dialog as the program reaches it: the mission tab finds the app below the missions' minimum
 * version and offers 立即升级, which asks the planet host for the latest release and shows the dialog when
 * that release is newer than this app.
 */
@RunWith(RobolectricTestRunner::class)
class UpgradeDialogTest {
    private val server = AppDriver.server
    private var minVersion: JsonObject? = null
    private var latest: JsonObject? = null

    /** Missions need a version far above this one (1.8.0). */
    @Before
    fun tooOldForTheMissions() = synchronized(server) {
        minVersion = server.state.getAsJsonObject("missionMinVersion")
        latest = server.state.getAsJsonObject("meLatestApp")
        server.state.add("missionMinVersion", JsonObject().apply { addProperty("version", "99.0.0") })
    }

    @After
    fun restore() = synchronized(server) {
        server.state.add("missionMinVersion", minVersion)
        server.state.add("meLatestApp", latest)
    }

    /** The returning user starts the app, opens the mission tab and taps its upgrade button. */
    private fun tapUpgrade(): HomeActivity {
        val home = MeTab.openTab(R.id.tabMission)
        MeTab.tap(home, "立即升级")
        return home
    }

    private fun upgradeDialog(home: HomeActivity): UpgradeDialog? =
            home.supportFragmentManager.fragments.filterIsInstance<UpgradeDialog>().firstOrNull()

    @Test
    fun aNewerReleaseIsOfferedInTheUpgradeDialogWithItsChangeLog() {
        val home = tapUpgrade()
        assertTrue(AppDriver.runUntil(15) { upgradeDialog(home)?.dialog?.isShowing == true })
        val dialog = upgradeDialog(home)!!.dialog!!
        assertEquals("新版本：课程日历与商城优化", dialog.findViewById<TextView>(R.id.text_change_log).text.toString())
        // not below the release's minimum version (1.0.0): the user may decline
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.button_cancel).visibility)
    }

    @Test
    fun whenTheLatestReleaseIsThisVersionNoDialogShows() {
        synchronized(server) { server.state.getAsJsonObject("meLatestApp").addProperty("currentVersion", "1.8.0") }
        fun asked() = server.requests().count { it.startsWith("GET /apps/latest") }
        val before = asked()
        val home = tapUpgrade()
        assertTrue(AppDriver.runUntil(15) { asked() > before })
        AppDriver.runUntil(2) { false }
        assertFalse(UpgradeHelper.isUpdateAvailable)
        assertEquals(null, upgradeDialog(home))
    }
}
