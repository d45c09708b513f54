package com.vallenix.android.zebramath.payment.activity

import android.content.Intent
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.lesson.api.LessonApiTest
import com.vallenix.android.zebramath.payment.fragment.PaySuccessArgs
import com.vallenix.android.zebramath.web.X5WebView
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.DimenUtils

/** The pay success screen asks the server for the lesson's success page and shows it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaySuccessActivityTest {

    @Before
    fun setUp() {
        AppDriver.activities.clear()
        LessonApiTest().setUpNetwork()
        // the program's start (LiveAndroid) gives the dimension helper the application
        DimenUtils.init(AppDriver.app)
    }

    @Test
    fun paySuccessShowsTheLessonsSuccessPageTheServerNames() {
        val intent = Intent(AppDriver.app, PaySuccessActivity::class.java).putExtra("mvrx:arg", PaySuccessArgs(201))
        val activity = Robolectric.buildActivity(PaySuccessActivity::class.java, intent).setup().get()
        AppDriver.activities.add(activity)
        val webView = activity.findViewById<X5WebView>(R.id.webView)
        assertTrue("success page loaded", AppDriver.runUntil(10) {
            shadowOf(webView).lastLoadedUrl == "https://localhost:18443/h5/lessons/201/success"
        })
    }
}
