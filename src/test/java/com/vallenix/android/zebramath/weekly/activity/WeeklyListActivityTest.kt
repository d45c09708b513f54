package com.vallenix.android.zebramath.weekly.activity

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.activity.HomeActivity
import com.vallenix.android.zebramath.misc.view.MiscItemView
import com.vallenix.android.zebramath.user.UserStore
import com.vallenix.android.zebramath.user.data.User
import com.vallenix.android.zebramath.weekly.view.WeeklyItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.JsBridgeHelper
import unnamed.JsonUtils
import unnamed.UserSession

/**
 * The weekly reports as the program reaches them: Home's Me tab -> 课程周报 -> the stand-in
 * server's reports, newest first -> a report's H5 page in WeeklyDetailActivity's QuestionFragment.
 */
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner::class)
class WeeklyListActivityTest {

    /** A tap after the app's rapid-click window (300 ms, one clock for all buttons). */
    private fun tap(view: View) {
        Thread.sleep(350)
        view.performClick()
        AppDriver.runUntil(1) { false }
    }

    private fun find(view: View, text: String): TextView? = when {
        !view.isShown -> null
        view is TextView && view.text.toString().trim() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** The clickable row of that type around the text. */
    private fun <T : View> row(root: View, text: String, type: Class<T>): T {
        AppDriver.runUntil(20) { find(root, text) != null }
        var view: View = find(root, text) ?: throw AssertionError("no $text in ${root}")
        while (!type.isInstance(view)) view = view.parent as View
        return type.cast(view)
    }

    /** The program's start, signed in: the Me tab's 课程周报 row opens the weekly list. */
    private fun openWeeklyList(): WeeklyListActivity {
        AppDriver.signIn()
        AppDriver.launch()
        val home = AppDriver.waitFor(HomeActivity::class.java, 30)!!
        tap(home.findViewById(R.id.tabMe))
        tap(row(home.window.decorView, "课程周报", MiscItemView::class.java))
        return AppDriver.waitFor(WeeklyListActivity::class.java)!!
    }

    @Test
    fun theMeTabsWeeklyListOpensAReport() {
        val list = openWeeklyList()
        assertTrue(AppDriver.runUntil(20) { "第1周学习报告" in AppDriver.visibleTexts(list) })
        val texts = AppDriver.visibleTexts(list)
        assertTrue("newest first", texts.indexOf("第2周学习报告") in 0 until texts.indexOf("第1周学习报告"))

        tap(row(list.window.decorView, "第2周学习报告", WeeklyItem::class.java))
        val detail = AppDriver.waitFor(WeeklyDetailActivity::class.java)!!
        val webView = detail.findViewById<WebView>(R.id.webView)
        assertTrue(AppDriver.runUntil { shadowOf(webView).lastLoadedUrl != null })
        assertEquals("https://localhost:18443/h5/weekly/902", shadowOf(webView).lastLoadedUrl)
        // the report takes the screen (measured: a web view's frame stays 0 here)
        assertEquals(detail.findViewById<View>(R.id.content).height, webView.measuredHeight)
    }

    @Test
    fun aReportStillShowsAfterTheScreenTurns() {
        val list = openWeeklyList()
        tap(row(list.window.decorView, "第2周学习报告", WeeklyItem::class.java))
        val detail = AppDriver.waitFor(WeeklyDetailActivity::class.java)!!

        // the screen turns: the report's screen is made again from its saved state
        val turned = Robolectric.buildActivity(WeeklyDetailActivity::class.java, detail.intent).setup().recreate().get()
        val webView = turned.findViewById<WebView>(R.id.webView)
        assertTrue("the report loads again", AppDriver.runUntil { shadowOf(webView).lastLoadedUrl != null })
        assertEquals("https://localhost:18443/h5/weekly/902", shadowOf(webView).lastLoadedUrl)
        // once the page is ready, Back goes to the page (which closes the screen itself)
        JsBridgeHelper.get(webView).jsObjectProxy.invoke("emit", "[\"inited\"]", null)
        AppDriver.runUntil(1) { false }
        turned.onBackPressed()
        assertFalse(turned.isFinishing)
    }
}
