package com.vallenix.android.zebramath.misc.activity

import android.view.View
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.ui.SectionItemTextCell
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.MeTab
import unnamed.UpgradeHelper

/** Settings' About page offers the upgrade once the planet host names a newer version than this one. */
@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    @Test
    fun aNewerVersionOnTheServerIsOfferedOnTheAboutPage() {
        val home = MeTab.open(9105)
        // the update check, in the background
        UpgradeHelper.checkClientUpdate()
        assertTrue(AppDriver.runUntil(15) { UpgradeHelper.isUpdateAvailable })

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
