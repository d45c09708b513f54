/*
 * Tests the settings page opened from the Me tab for user 9104. Two tests put a 4096-byte file
 * under the resource cache root and expect it gone after the user confirms the clear-cache alert;
 * in one of them the screen is rebuilt while the alert is open. Logging out must open a new
 * WelcomeActivity and leave no session user. Other tests check what three rows open: account
 * cancellation opens a web page, the agreement opens under its title, and rating opens
 * AppMarketDialog. The last test registers a market app whose label is styled text and expects the
 * dialog to list it by its plain name.
 */
package com.vallenix.android.zebramath.misc.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.graphics.Typeface
import android.net.Uri
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.activity.WelcomeActivity
import com.vallenix.android.zebramath.misc.view.DiskUsageView
import com.vallenix.android.zebramath.portal.activity.SignIn
import com.vallenix.android.zebramath.web.WebAppActivity
import com.vallenix.android.zebramath.web.WebArgs
import com.vallenix.android.zebramath.web.WebBrowseActivity
import com.vallenix.android.zebramath.web.WebBrowseArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AlertDialogFragment2
import unnamed.AppMarketDialog
import unnamed.MeTab
import unnamed.ResourceCaches
import unnamed.UserSession
import java.io.File

/** Settings, opened from the Me tab: clearing the cache, and logging out back to Welcome. */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    private fun settings(): SettingActivity {
        return MeTab.openRow(9104, "设置", SettingActivity::class.java)
    }

    @Test
    fun clearingTheCacheEmptiesTheResourceCache() {
        val cached = File(ResourceCaches.getResourceCacheStorage().getRootPath(), "lesson/cached.bin")
        cached.parentFile.mkdirs()
        // Writes a non-empty file inside the cache root, so a successful clear is seen as the file
        // no longer existing.
        cached.writeBytes(ByteArray(4096))
        val setting = settings()

        MeTab.find(setting.window.decorView) { it is DiskUsageView }!!.performClick()
        // ShadowDialog reports the most recently shown dialog, which here is the clear-cache alert
        // opened by the DiskUsageView click.
        assertTrue(AppDriver.runUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        // the user confirms the alert
        val dialog = ShadowDialog.getLatestDialog()
        // The alert's button is found by its text, and clicking it is the user confirming.
        MeTab.find(dialog.window!!.decorView) { it is TextView && it.text.toString() == "确定" }!!.performClick()

        assertTrue(AppDriver.runUntil { SignIn.latestToast() == "缓存已清除" })
        assertFalse(cached.exists())
    }

    @Test
    fun aCacheClearConfirmedAfterTheScreenTurnsStillClearsTheCache() {
        val cached = File(ResourceCaches.getResourceCacheStorage().getRootPath(), "lesson/cached.bin")
        cached.parentFile.mkdirs()
        cached.writeBytes(ByteArray(4096))
        // A second SettingActivity is built by Robolectric from the Me tab screen's intent,
        // because only a controller can call recreate(). The first screen stays open.
        val screen = Robolectric.buildActivity(SettingActivity::class.java, settings().intent).setup()

        MeTab.find(screen.get().window.decorView) { it is DiskUsageView }!!.performClick()
        assertTrue(AppDriver.runUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        // the screen turns while the alert is open, then the user confirms it
        screen.recreate()
        // After recreate the alert must come back as exactly one AlertDialogFragment2 in the new
        // fragment manager. single() fails if it is missing or duplicated.
        val alert = screen.get().supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment2>().single()
        assertTrue(AppDriver.runUntil { alert.dialog?.isShowing == true })
        // Confirming on the restored alert must still clear the cache, so the confirm action has
        // to survive the screen being rebuilt.
        MeTab.find(alert.dialog!!.window!!.decorView) { it is TextView && it.text.toString() == "确定" }!!.performClick()

        assertTrue(AppDriver.runUntil { SignIn.latestToast() == "缓存已清除" })
        assertFalse(cached.exists())
    }

    @Test
    fun logoutLeavesTheAccountAndReturnsToWelcome() {
        val setting = settings()
        // Counting WelcomeActivity instances beforehand means the check needs a new one to open,
        // not one that already existed.
        val welcomes = AppDriver.activities.count { it is WelcomeActivity }
        setting.findViewById<TextView>(R.id.logoutButton).performClick()

        assertTrue(AppDriver.runUntil { AppDriver.activities.count { it is WelcomeActivity } > welcomes })
        // Logging out must also end the session, not just change the screen.
        assertFalse(UserSession.hasUser())
    }

    @Test
    fun cancellingTheAccountOpensTheConanHostsCancelPage() {
        val setting = settings()
        MeTab.tap(setting, "注销帐号")
        val web = AppDriver.waitFor(WebAppActivity::class.java)!!
        // The page's arguments come from the "mvrx:arg" extra, and only their url is compared.
        assertEquals("https://localhost:18443/h5/conan-web-page/accountCancel.html",
                web.intent.getParcelableExtra<WebArgs>("mvrx:arg")!!.url)
    }

    @Test
    fun theAgreementRowOpensTheAgreementPageUnderItsTitle() {
        val setting = settings()
        MeTab.tap(setting, "用户注册协议")
        val page = AppDriver.waitFor(WebBrowseActivity::class.java)!!
        assertEquals("用户注册协议", page.intent.getParcelableExtra<WebBrowseArgs>("mvrx:arg")!!.pageTitle)
        // the page takes the screen below its title bar (measured: a web view's frame stays 0 here)
        assertTrue(AppDriver.runUntil {
            // Measured height rather than laid-out height. For example, with a content frame 1000
            // px tall, the web view must measure more than 500.
            page.findViewById<View>(R.id.webView)?.let { it.measuredHeight > page.findViewById<View>(android.R.id.content).height / 2 } == true
        })
    }

    @Test
    fun withoutTheChannelsMarketTheRateRowOffersTheMarketChooser() {
        val setting = settings()
        MeTab.tap(setting, "给我们评论")
        // The test adds no resolve entry for the market intent, so the rate row has to offer
        // AppMarketDialog.
        assertTrue(AppDriver.runUntil { setting.supportFragmentManager.fragments.any { it is AppMarketDialog } })
    }

    @Test
    fun aMarketWhoseNameIsStyledIsOfferedUnderItsName() {
        // Xiaomi's market is installed; its name comes as styled text
        val market = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                packageName = "com.xiaomi.market"
                name = "com.xiaomi.market.ui.AppDetailActivity"
                applicationInfo = ApplicationInfo().apply { packageName = "com.xiaomi.market" }
            }
            // The span bolds the first two characters, so the label is styled text and not a plain
            // String.
            nonLocalizedLabel = SpannableString("小米应用商店").apply { setSpan(StyleSpan(Typeface.BOLD), 0, 2, 0) }
        }
        shadowOf(AppDriver.app.packageManager).addResolveInfoForIntent(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppDriver.app.packageName)), market)
        val setting = settings()
        MeTab.tap(setting, "给我们评论")
        assertTrue(AppDriver.runUntil { setting.supportFragmentManager.fragments.any { it is AppMarketDialog } })
        val dialog = setting.supportFragmentManager.fragments.filterIsInstance<AppMarketDialog>().single().dialog!!
        // Comparing text.toString() ignores the span, so the dialog passes if it shows the label's
        // plain characters.
        assertTrue(MeTab.find(dialog.window!!.decorView) { it is TextView && it.text.toString() == "小米应用商店" } != null)
    }
}
