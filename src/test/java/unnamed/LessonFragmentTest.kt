package unnamed

import android.arch.persistence.room.Room
import android.widget.TextView
import com.google.gson.Gson
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.lesson.activity.LessonIntroActivity
import com.vallenix.android.zebramath.lesson.api.LessonApiTest
import com.vallenix.android.zebramath.payment.activity.PayActivity
import com.vallenix.android.zebramath.storage.AppDatabase
import com.vallenix.android.zebramath.user.data.User
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.startKoin
import org.koin.dsl.module.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The lesson tab's job: the server's lessons, a lesson's intro, its SKUs, and the checkout for the chosen one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LessonFragmentTest {

    /** The lesson tab as Home's tab pager holds it. */
    class Host : BaseActivity()

    @Before
    fun setUp() {
        AppDriver.activities.clear()
        // no lesson bought yet: other tests' orders share the stand-in server
        AppDriver.server.table("storeOrders").keySet().toList().forEach { AppDriver.server.table("storeOrders").remove(it) }
        val db = Room.inMemoryDatabaseBuilder(AppDriver.app, AppDatabase::class.java).allowMainThreadQueries().build()
        AppDriver.app.startKoin(AppDriver.app, listOf(module { single { db }; single { db.prefDao } }))
        LessonApiTest().setUpNetwork()
        DimenUtils.init(AppDriver.app)
        // the app-wide address store keeps an earlier test's address: cleared as signing out does
        AddressViewModelProvider.viewModel.clear()
        // a signed-in parent: buying asks for sign-in otherwise
        UserSession.user = Gson().fromJson("{\"id\":7,\"phone\":\"13800000000\"}", User::class.java)
    }

    @After
    fun signOut() {
        UserSession.user = null
    }

    @Test
    fun aLessonFromTheTabOpensItsIntroAndItsSkuOpensTheCheckout() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        AppDriver.activities.add(host)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, LessonFragment()).commitNow()
        assertTrue("the server's lessons listed", AppDriver.runUntil(10) {
            AppDriver.visibleTexts(host).containsAll(listOf("系统课", "思维系统课 S1"))
        })
        // the second section's lessons lie below the first lesson: scrolled to, as the user does
        val list = host.findViewById<android.support.v7.widget.RecyclerView>(R.id.recyclerView)
        list.scrollBy(0, list.height / 2)
        assertTrue(AppDriver.runUntil(10) { AppDriver.visibleTexts(host).contains("趣味几何专题") })

        findText(host, "思维系统课 S1").performClick()
        val intro = AppDriver.waitFor(LessonIntroActivity::class.java)
        assertNotNull(intro)
        val buy = intro!!.findViewById<TextView>(R.id.buyText)
        assertTrue(AppDriver.runUntil(10) { buy.text == "立即购买" && buy.isEnabled })
        buy.performClick()
        assertTrue(AppDriver.runUntil(10) { AppDriver.visibleTexts(intro).contains("48周") })

        findText(intro, "48周").performClick()
        intro.findViewById<TextView>(R.id.payButton).performClick()
        val pay = AppDriver.waitFor(PayActivity::class.java)
        assertNotNull("the checkout opened", pay)
    }

    private fun findText(activity: android.app.Activity, text: String): android.view.View {
        fun find(view: android.view.View): android.view.View? = when {
            view is TextView && view.text.toString() == text -> view
            view is android.view.ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        // the tap lands on the item the text belongs to
        var view = find(activity.window.decorView)!!
        while (!view.hasOnClickListeners() && view.parent is android.view.View) view = view.parent as android.view.View
        return view
    }
}
