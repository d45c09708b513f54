package com.vallenix.android.zebramath.mall

import android.app.Activity
import android.app.Dialog
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.activity.HomeActivity
import com.vallenix.android.zebramath.mall.activity.CommodityDetailActivity
import com.vallenix.android.zebramath.mall.activity.CommodityListActivity
import com.vallenix.android.zebramath.mall.activity.CommodityPayActivity
import com.google.gson.JsonParser
import org.junit.Assert.assertTrue
import unnamed.TrolleyStore

/** The server tables of the mall jobs, and the user's way to the mall from the program's start. */
object MallTestBed {
    const val USER_ID = 3101

    /**
     * The server tables a mall job reads, as the job's test needs them: no orders (nor lesson orders) or shipments,
     * the user's coin balance, and one address, the default one.
     */
    fun seed(userId: Int, coins: Int, withAddress: Boolean = true) {
        val server = AppDriver.server
        listOf("mallOrders", "mallShipments", "mallAddresses", "storeOrders").forEach { server.state.add(it, com.google.gson.JsonObject()) }
        server.table("mePoints").add(userId.toString(),
                JsonParser().parse("""{"userId":$userId,"point":$coins,"pointRemainToday":50}"""))
        server.state.remove("mallDefaultAddressId")
        // the app-wide address store forgets what an earlier test's screens loaded
        unnamed.AddressViewModelProvider.viewModel.clear()
        if (!withAddress) return
        server.table("mallAddresses").add("9501", JsonParser().parse(
                """{"id":9501,"userId":$userId,"name":"王小明","phone":"13800000000","province":"北京市",
                   "city":"北京市","county":"海淀区","address":"中关村大街1号"}"""))
        server.state.addProperty("mallDefaultAddressId", 9501)
    }

    /**
     * The program started by a user who logged in before, the Me tab, and its mall row
     * (斑马商城): the mall list as the program opens it, with an empty cart.
     */
    fun openMallFromHome(userId: Int): CommodityListActivity {
        AppDriver.signIn(userId)
        AppDriver.activities.clear()
        AppDriver.launch()
        val home = AppDriver.waitFor(HomeActivity::class.java, 30)!!
        TrolleyStore.saveTrolleyData(null)
        home.findViewById<View>(R.id.tabMe).performClick()
        tap(home, "斑马商城")
        return AppDriver.waitFor(CommodityListActivity::class.java, 10)!!
    }

    /** The visible view showing exactly this text. */
    fun find(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** Waits for the text on the screen and taps it where the user would: its nearest clickable view. */
    fun tap(activity: Activity, text: String) {
        assertTrue("$text in ${AppDriver.visibleTexts(activity)}",
                AppDriver.runUntil(15) { find(activity.window.decorView, text) != null })
        var view: View = find(activity.window.decorView, text)!!
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        click(view)
    }

    /**
     * Taps the view at the user's pace (taps closer than 300 ms are dropped as rapid clicks). A screen
     * the tap opens covers this one: Android pauses this one before the new one is created.
     */
    fun click(view: View) {
        Thread.sleep(350)
        view.performClick()
        val from = AppDriver.activities.lastOrNull { org.robolectric.Shadows.shadowOf(it).peekNextStartedActivity() != null }
        if (from is android.arch.lifecycle.LifecycleOwner && from.lifecycle.currentState.isAtLeast(android.arch.lifecycle.Lifecycle.State.RESUMED)) {
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(from)
        }
        AppDriver.runUntil(1) { false }
    }

    /** Waits for the text, scrolling the screen's lists down to it as the user does. */
    fun shows(activity: Activity, text: String): Boolean = AppDriver.runUntil(15) {
        text in AppDriver.visibleTexts(activity) || scrollDown(activity.window.decorView)
    }

    private fun scrollDown(view: View): Boolean {
        if (view is android.support.v7.widget.RecyclerView && view.isShown) view.scrollBy(0, view.height / 2 + 1)
        if (view is ViewGroup) (0 until view.childCount).forEach { scrollDown(view.getChildAt(it)) }
        return false
    }

    /** Me tab -> mall -> the goods' detail (once its description shows) -> exchange now: the pay screen. */
    fun payScreen(userId: Int, goods: String, description: String): CommodityPayActivity {
        val list = openMallFromHome(userId)
        tap(list, goods)
        val detail = AppDriver.waitFor(CommodityDetailActivity::class.java)!!
        assertTrue(AppDriver.runUntil(15) { description in AppDriver.visibleTexts(detail) })
        assertTrue("on sale: the exchange button shows", detail.findViewById<View>(R.id.buy).isShown)
        click(detail.findViewById(R.id.buy))
        return AppDriver.waitFor(CommodityPayActivity::class.java)!!
    }

    /** The dialog of that dialog class the activity shows, once shown. */
    fun dialog(activity: FragmentActivity, type: Class<out DialogFragment>): Dialog? {
        AppDriver.runUntil(10) { (activity.supportFragmentManager.findFragmentByTag(type.simpleName) as? DialogFragment)?.dialog?.isShowing == true }
        return (activity.supportFragmentManager.findFragmentByTag(type.simpleName) as? DialogFragment)?.dialog
    }
}
