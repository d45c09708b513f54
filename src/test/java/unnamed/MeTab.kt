package unnamed

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.activity.HomeActivity
import com.vallenix.android.zebramath.user.UserStore
import com.vallenix.android.zebramath.user.data.User

/** The Me tab as the program reaches it: a returning phone user starts the app and taps the third tab. */
object MeTab {
    fun open(userId: Int, phone: String = "13800000000"): HomeActivity {
        // a user who logged in before, as LoginHelper leaves it
        val home = openTab(R.id.tabMe, userId, "phone", phone)
        AppDriver.runUntil { "设置" in AppDriver.visibleTexts(home) || find(home.window.decorView) { it is RecyclerView } != null }
        return home
    }

    /** Home, started by a returning user, on the tab of this id. */
    fun openTab(tab: Int, userId: Int = 1001, identity: String? = null, phone: String = "13800000000"): HomeActivity {
        AppDriver.signIn(userId, phone, identity)
        AppDriver.activities.clear()
        AppDriver.launch()
        val home = AppDriver.waitFor(HomeActivity::class.java, 30)!!
        Thread.sleep(350)
        home.findViewById<View>(tab).performClick()
        return home
    }

    /** The page a row of the Me tab opens: the user starts the app, opens the tab and taps the row. */
    fun <T : Activity> openRow(userId: Int, row: String, page: Class<T>): T {
        tap(open(userId), row)
        return AppDriver.waitFor(page)!!
    }

    /** Taps the row or button that shows this text, scrolling lists down to it as the user does. */
    fun tap(activity: Activity, text: String) {
        val root = activity.window.decorView
        check(reach(activity, text)) { "\"$text\" not on ${activity.javaClass.simpleName}: ${AppDriver.visibleTexts(activity)}" }
        var view: View? = find(root) { it is TextView && it.isShown && it.text.toString() == text }
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        // taps closer than 300 ms are dropped as rapid clicks: the user's pace
        Thread.sleep(350)
        view!!.performClick()
    }

    /** Waits until a view shows this text, scrolling lists down to it as the user does; false if none does. */
    fun reach(activity: Activity, text: String, seconds: Int = 10): Boolean {
        val root = activity.window.decorView
        return AppDriver.runUntil(seconds) {
            find(root) { it is TextView && it.isShown && it.text.toString() == text } != null || scrollLists(root).let { false }
        }
    }

    /** The first view in the tree that matches. */
    fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    private fun scrollLists(root: View) {
        val lists = mutableListOf<RecyclerView>()
        fun collect(v: View) {
            if (v is RecyclerView && v.isShown) lists.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(root)
        lists.forEach { it.scrollBy(0, it.height / 2 + 1) }
    }
}
