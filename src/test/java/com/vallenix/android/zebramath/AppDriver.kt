package com.vallenix.android.zebramath

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * Runs the program as Android would under Robolectric: the stand-in server on this machine, the
 * manifest's Application, its launcher activity started with the launcher intent, and every
 * activity the program then starts, in order.
 */
object AppDriver {
    val server: StubServer by lazy {
        StubServer(File(System.getProperty("stubserver.data"))).also {
            it.start(File(System.getProperty("stubserver.keystore")), "stubserver")
        }
    }

    val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * The reporter's context for tests that run without the app's start: this test's Application. The reporter
     * keeps its first callback, and work a test leaves running may post to the main looper, which the next test's
     * set-up runs before its Application exists: that work gets the last Application.
     */
    val reporter = object : unnamed.CrashReporter.ReporterCallback() {
        private var last: Application? = null
        override fun getVersion() = "test"
        @Suppress("DEPRECATION")
        override fun getContext(): android.content.Context = RuntimeEnvironment.application?.also { last = it } ?: last!!
    }

    /** The activities started so far, the newest last. */
    val activities = mutableListOf<Activity>()

    /** A user who signed in before, as LoginHelper leaves it: the program starts signed in. */
    fun signIn(userId: Int = 1001, phone: String = "13800000000", identity: String? = null) {
        val json = "{\"id\": $userId, " + (identity?.let { "\"identity\": \"$it\", " } ?: "") + "\"phone\": \"$phone\"}"
        val user = unnamed.JsonUtils.fromJson(json, com.vallenix.android.zebramath.user.data.User::class.java)
        com.vallenix.android.zebramath.user.UserStore.user = user
        unnamed.UserSession.user = user
        unnamed.UserSession.viewModel.setIsUserLogin(true)
    }

    /** Starts the launcher activity; with a link, the activity whose VIEW filter takes it, as a browser does. */
    fun launch(data: Uri? = null): Activity {
        server
        // as on a device: starting an activity the manifest does not declare fails; the system's
        // permission dialog is there
        val request = app.packageManager.buildRequestPermissionsIntent(arrayOf(""))
        val dialog = ComponentName(request.`package` ?: "android", "GrantPermissionsActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(dialog)
        shadowOf(app.packageManager).addIntentFilterForActivity(dialog,
                IntentFilter(request.action).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        shadowOf(app).checkActivities(true)
        val intent = data?.let { Intent(Intent.ACTION_VIEW, it).addCategory(Intent.CATEGORY_BROWSABLE) }
                ?.let { it.setClassName(app, app.packageManager.resolveActivity(it, PackageManager.MATCH_DEFAULT_ONLY)!!.activityInfo.name) }
                ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return start(intent)
    }

    /** Lets the main looper and the network work until the condition holds or the time is up. */
    fun runUntil(seconds: Int = 10, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        var last = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            // The main looper's clock follows the real one, so delayed posts come due as on a device.
            val now = System.currentTimeMillis()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last))
            last = now
            followStartedActivities()
            if (condition()) return true
            Thread.sleep(20)
        }
        return condition()
    }

    /** The newest activity of that class, once it has been started. */
    fun <T : Activity> waitFor(type: Class<T>, seconds: Int = 10): T? {
        runUntil(seconds) { activities.any { type.isInstance(it) } }
        return activities.lastOrNull { type.isInstance(it) }?.let { type.cast(it) }
    }

    /** The texts of the visible text views of an activity, top to bottom. */
    fun visibleTexts(activity: Activity): List<String> =
            texts(activity.window.decorView).filter { it.isNotBlank() }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun followStartedActivities() {
        while (true) {
            val from = activities.asReversed().firstOrNull { shadowOf(it).peekNextStartedActivity() != null }
            val next = from?.let { shadowOf(it).nextStartedActivity } ?: shadowOf(app).nextStartedActivity ?: return
            if (next.action == PackageManager.ACTION_REQUEST_PERMISSIONS && from != null) allowPermissions(from) else start(next)
        }
    }

    /** The user taps "allow" in the system's permission dialog. */
    private fun allowPermissions(activity: Activity) {
        val request = shadowOf(activity).lastRequestedPermission ?: return
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    }

    private fun start(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        activities.add(activity)
        return activity
    }
}
