package com.vallenix.android.zebramath.misc.activity

import android.view.View
import android.widget.TextView
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.misc.view.MiscItemView
import com.vallenix.android.zebramath.ui.SectionItemTextCell
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.MeTab
import unnamed.UpgradeHelper

/** Once the planet host names a newer version than this one, the settings row shows a red dot and About offers the upgrade. */
@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    @Test
    fun aNewerVersionOnTheServerIsOfferedOnTheAboutPage() {
        synchronized(AppDriver.server) {
            AppDriver.server.state.getAsJsonObject("meLatestApp").addProperty("currentVersion", "9.9.1")
        }
        // the program checks for an update as its tabs start
        val home = MeTab.open(9105)
        assertTrue(AppDriver.runUntil(15) { UpgradeHelper.versionInfo?.currentVersion == "9.9.1" })
        // the Me tab's settings row carries the red dot
        assertTrue(MeTab.reach(home, "设置"))
        assertTrue(AppDriver.runUntil {
            var row = MeTab.find(home.window.decorView) { it is TextView && it.isShown && it.text == "设置" }
            while (row != null && row !is MiscItemView) row = row.parent as? View
            row?.findViewById<View>(R.id.redDotImage)?.isShown == true
        })

        MeTab.tap(home, "设置")
        val setting = AppDriver.waitFor(SettingActivity::class.java)!!
        MeTab.tap(setting, "关于" + setting.getString(R.string.app_name))
        val about = AppDriver.waitFor(AboutActivity::class.java)!!
        assertTrue("升级到最新版本" in AppDriver.visibleTexts(about))
        val cell = about.findViewById<SectionItemTextCell>(R.id.upgradeCell)
        assertEquals(View.VISIBLE, cell.newIconView.visibility)
        assertTrue(cell.hasOnClickListeners())
    }
}
