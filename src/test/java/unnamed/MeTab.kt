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
        AppDriver.signIn(userId, phone, "phone")
        AppDriver.activities.clear()
        AppDriver.launch()
        val home = AppDriver.waitFor(HomeActivity::class.java, 30)!!
        home.findViewById<View>(R.id.tabMe).performClick()
        AppDriver.runUntil { "设置" in AppDriver.visibleTexts(home) || find(home.window.decorView) { it is RecyclerView } != null }
        return home
    }

    /** Taps the row or button that shows this text, scrolling lists down to it as the user does. */
    fun tap(activity: Activity, text: String) {
        val root = activity.window.decorView
        val shown = AppDriver.runUntil {
            find(root) { it is TextView && it.isShown && it.text.toString() == text } != null || scrollLists(root).let { false }
        }
        check(shown) { "\"$text\" not on ${activity.javaClass.simpleName}: ${AppDriver.visibleTexts(activity)}" }
        var view: View? = find(root) { it is TextView && it.isShown && it.text.toString() == text }
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        // taps closer than 300 ms are dropped as rapid clicks: the user's pace
        Thread.sleep(350)
        view!!.performClick()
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
