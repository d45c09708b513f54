package com.vallenix.android.zebramath.livecast

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.activity.HomeActivity
import com.vallenix.android.zebramath.user.UserStore
import com.vallenix.android.zebramath.user.data.User
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import unnamed.JsonUtils
import unnamed.UserSession

/**
 * The live jobs as the program reaches them: a logged-in user's Home, its mission tab listing the server's live
 * missions (a math live of type 4, a parents' class of type 10, a math small class of type 11) above the others, a tap on one.
 */
object LivecastTestSetup {
    /** Mission 301 is live now, 302's live is over, 401 is a parents' class that is live, 402's is over, 501 a small class that is live, 502's is over. */
    private const val LIVE_MISSIONS = """[
        {"id": 301, "type": 4, "date": 20261215, "lessonName": "直播课", "title": "数一数：十以内的加法", "liveStatus": 2, "liveStatusDesc": "直播中"},
        {"id": 302, "type": 4, "date": 20261214, "lessonName": "直播课", "title": "认识图形", "liveStatus": 5, "liveStatusDesc": "已结束"},
        {"id": 401, "type": 10, "date": 20261215, "lessonName": "家长课堂", "title": "家长课：陪孩子学数学", "liveStatus": 2, "liveStatusDesc": "直播中"},
        {"id": 402, "type": 10, "date": 20261214, "lessonName": "家长课堂回顾", "title": "家长课：和孩子一起认钟表", "liveStatus": 4, "liveStatusDesc": "已结束"},
        {"id": 501, "type": 11, "date": 20261215, "lessonName": "小班课", "title": "小班课：十以内的减法", "liveStatus": 2, "liveStatusDesc": "直播中"},
        {"id": 502, "type": 11, "date": 20261214, "lessonName": "小班课", "title": "小班课：认识钟表", "liveStatus": 5, "liveStatusDesc": "已结束"}]"""

    private var served: JsonArray? = null

    /** The server lists the live missions first; [restoreMissions] puts its list back. */
    fun serveLiveMissions() {
        val state = AppDriver.server.state
        val missions = state.getAsJsonArray("missions")
        served = missions
        val withLive = JsonParser().parse(LIVE_MISSIONS).asJsonArray
        withLive.addAll(missions)
        state.add("missions", withLive)
    }

    fun restoreMissions() {
        served?.let { AppDriver.server.state.add("missions", it) }
        served = null
    }

    /** The program started by a user who logged in before, on its mission tab. */
    fun missionTab(): HomeActivity {
        AppDriver.signIn()
        AppDriver.activities.clear()
        AppDriver.launch()
        val home = AppDriver.waitFor(HomeActivity::class.java, 30)!!
        home.findViewById<View>(R.id.tabMission).performClick()
        return home
    }

    /** Taps the mission card showing that text (a live card's title, a parents' class card's lesson name), as the user does: the list scrolled until it shows the card. */
    fun tapMission(home: HomeActivity, title: String) {
        var card: View? = null
        AppDriver.runUntil(20) {
            val list = home.window.decorView.missionList()
            val count = list?.adapter?.itemCount ?: 0
            for (position in 0 until count) {
                list!!.scrollToPosition(position)
                AppDriver.runUntil(1) { list.findCard(title)?.also { card = it } != null }
                if (card != null) break
            }
            card != null
        }
        // a tap within 300 ms of the last one (the tab's) is taken for a double tap and dropped
        Thread.sleep(400)
        checkNotNull(card) { "no mission card $title in ${AppDriver.visibleTexts(home)}" }.performClick()
    }

    private fun View.missionList(): RecyclerView? {
        if (this is RecyclerView && visibility == View.VISIBLE && isShown && id == R.id.recyclerView) return this
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).missionList()?.let { return it }
        return null
    }

    private fun View.findCard(title: String): View? {
        if (this is RecyclerView) {
            for (i in 0 until childCount) {
                val item = getChildAt(i)
                if (item.hasText(title)) return item
            }
            return null
        }
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).findCard(title)?.let { return it }
        return null
    }

    private fun View.hasText(text: String): Boolean = when (this) {
        is TextView -> this.text.toString() == text
        is ViewGroup -> (0 until childCount).any { getChildAt(it).hasText(text) }
        else -> false
    }

    /** The started program's mission tab, the card showing that title tapped: the screen of that class, once it shows the text. */
    fun <T : Activity> open(title: String, type: Class<T>, text: String): T {
        tapMission(missionTab(), title)
        return checkNotNull(showing(type, text)) { "no ${type.simpleName} showing $text" }
    }

    /** The device is on Wi-Fi, as the live screens expect (on mobile data they ask first). */
    fun onWifi() {
        val connectivity = AppDriver.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    /** A finger put down and lifted on the middle of the view where the screen shows it: the tap reaches whatever lies on top there. */
    fun tapOnScreen(activity: Activity, view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(now, now, action, x, y, 0)
            activity.window.decorView.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    /** The newest activity of that class the program started, once it shows the text (or the time is up). */
    fun <T : Activity> showing(type: Class<T>, text: String, seconds: Int = 20): T? {
        var found: T? = null
        AppDriver.runUntil(seconds) {
            found = AppDriver.activities.lastOrNull { type.isInstance(it) }?.let { type.cast(it) }
            found?.let { a -> AppDriver.visibleTexts(a).any { it.contains(text) } } ?: false
        }
        return found
    }
}

/** The set-up the live job tests share: the server lists the live missions for the test, and its own list after. */
abstract class LiveMissionsTest {
    @Before
    fun serveLiveMissions() = LivecastTestSetup.serveLiveMissions()

    @After
    fun restoreMissions() = LivecastTestSetup.restoreMissions()
}
