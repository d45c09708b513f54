package unnamed

import android.arch.persistence.room.Room
import android.os.Looper
import android.view.View
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.activity.HomeActivity
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.lesson.api.LessonApiTest
import com.vallenix.android.zebramath.storage.AppDatabase
import com.vallenix.android.zebramath.user.data.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.startKoin
import org.koin.dsl.module.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Home screen's mission tab (the HomeMissionFragment that HomeFragment attaches) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomeMissionFragmentTest {

    class Host : BaseActivity()

    private val db by lazy {
        Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).allowMainThreadQueries().build()
    }

    /** The start's setup: the database and pref store in Koin, the stand-in server as the host, a signed-in user. */
    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        app.startKoin(app, listOf(module { single { db }; single { db.prefDao } }))
        LessonApiTest().setUpNetwork()
        MissionCache.clear()
        UserSession.user = User()
        UserSession.viewModel.setIsUserLogin(true)
    }

    @After
    fun signOut() {
        UserSession.user = null
        UserSession.viewModel.setIsUserLogin(false)
    }

    /** Lets the main looper and the network work until the condition holds or 10 s are up. */
    private fun runUntil(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return condition()
    }

    private fun openTab(): Host {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeMissionFragment(), "mission").commitNow()
        return host
    }

    /** Runs the block with one key of the server's state replaced, then puts the old value back. */
    private fun withServerValue(key: String, value: JsonElement, block: () -> Unit) {
        val state = AppDriver.server.state
        val old = synchronized(AppDriver.server) { state.get(key).also { state.add(key, value) } }
        try {
            block()
        } finally {
            synchronized(AppDriver.server) { state.add(key, old) }
        }
    }

    @Test
    fun withoutMissionsOrNoticesTheTabOffersTheCoursesAndGoesToTheLessons() {
        withServerValue("missions", JsonArray()) {
            withServerValue("notices", JsonArray()) {
                val host = openTab()
                assertTrue(runUntil { AppDriver.visibleTexts(host).contains("购买课程") })
                assertTrue(AppDriver.visibleTexts(host).contains("您还没有购买课程"))
                assertEquals(View.GONE, host.findViewById<View>(R.id.recyclerView).visibility)

                host.findViewById<View>(R.id.actionText).performClick()
                val started = generateSequence { shadowOf(host).nextStartedActivity }.toList()
                assertTrue(started.any { it.component?.className == HomeActivity::class.java.name })
            }
        }
    }
}
