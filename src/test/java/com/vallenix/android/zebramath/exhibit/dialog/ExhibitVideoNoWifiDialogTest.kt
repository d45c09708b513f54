/*
 * Checks the no-Wi-Fi dialog on its own. A bare BaseActivity subclass hosts it under a plain
 * Application, and DialogDismisser.show puts it up. Each round then taps one button and checks
 * that only that button's listener ran, that the window closed and that the fragment is gone. The
 * loop runs the same round once per button, each on a fresh host, so the first round's dialog
 * cannot affect the second.
 */
package com.vallenix.android.zebramath.exhibit.dialog

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.CrashReporter
import unnamed.DialogDismisser

/** The no-Wi-Fi prompt of the exhibit videos on the common alert dialog base. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ExhibitVideoNoWifiDialogTest {

    /**
     * Empty on purpose: it gives the dialog a real activity and fragment manager without starting
     * any of the program's own screens.
     */
    class Host : BaseActivity()

    @Before
    fun appContext() {
        // the app's own start registers this
        CrashReporter.init(AppDriver.reporter)
    }

    /**
     * Runs everything queued on the main looper. It is needed after showing and after each click,
     * because the dialog is created and dismissed by posted work rather than at once.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun eachButtonRunsItsOwnListenerAndCloses() {
        for (positive in listOf(true, false)) {
            val host = Robolectric.buildActivity(Host::class.java).setup().get()
            val dialog = DialogDismisser.show(host, ExhibitVideoNoWifiDialog::class.java)!!
            var continued = false
            var paused = false
            dialog.setOnPositiveListener { continued = true }
            dialog.setOnNegativeListener { paused = true }
            idle()

            val shown = dialog.dialog!!
            assertEquals("流量提示", shown.findViewById<TextView>(R.id.ytkfdialog_title).text.toString())
            assertEquals("继续播放", shown.findViewById<TextView>(R.id.btn_positive).text.toString())
            shown.findViewById<View>(if (positive) R.id.btn_positive else R.id.btn_negative).performClick()
            idle()

            // Both flags are checked, so a click that ran both listeners, or neither, fails.
            assertEquals(positive, continued)
            assertEquals(!positive, paused)
            assertFalse(shown.isShowing)
            assertNull(host.supportFragmentManager.findFragmentByTag(ExhibitVideoNoWifiDialog::class.java.simpleName))
        }
    }
}
