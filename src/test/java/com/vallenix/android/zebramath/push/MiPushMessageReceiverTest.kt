package com.vallenix.android.zebramath.push

import android.content.Intent
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.service.PushMessageReceiverService
import com.vallenix.android.zebramath.user.data.User
import com.vallenix.android.zebramath.web.WebAppActivity
import com.vallenix.android.zebramath.web.WebArgs
import com.xiaomi.mipush.sdk.MiPushMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.JsonUtils2
import unnamed.UserSession

/** A clicked push notice opens the page its message names, for a signed-in user, through the declared receiver and service. */
@RunWith(RobolectricTestRunner::class)
class MiPushMessageReceiverTest {
    @Test
    fun aClickedPushOpensItsRoute() {
        AppDriver.server
        UserSession.user = JsonUtils2.fromJson("{\"id\":9103,\"identity\":\"phone\",\"phone\":\"13812345678\"}", User::class.java)
        val app = AppDriver.app
        val message = MiPushMessage()
        MiPushMessage::class.java.getDeclaredField("content").apply { isAccessible = true }
                .set(message, "{\"type\":1,\"mId\":42,\"url\":\"https://localhost:18443/h5/notice.html\"}")

        // a moment after any earlier tap (rapid clicks are dropped)
        Thread.sleep(350)
        MiPushMessageReceiver().onNotificationMessageClicked(app, message)

        val serviceIntent = shadowOf(app).nextStartedService
        assertEquals(PushMessageReceiverService::class.java.name, serviceIntent.component?.className)
        // the manifest declares the receiver for MiPush's messages and the service it starts
        val receivers = app.packageManager.queryBroadcastReceivers(
                Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.packageName), 0)
        assertEquals(listOf(MiPushMessageReceiver::class.java.name), receivers.map { it.activityInfo.name })
        assertNotNull(app.packageManager.resolveService(serviceIntent, 0))
        val service = Robolectric.buildIntentService(PushMessageReceiverService::class.java, serviceIntent).create().get()
        // the service's worker thread runs the intent
        PushMessageReceiverService::class.java.getDeclaredMethod("onHandleIntent", Intent::class.java)
                .apply { isAccessible = true }.invoke(service, serviceIntent)

        val opened = shadowOf(app).nextStartedActivity
        assertEquals(WebAppActivity::class.java.name, opened.component?.className)
        assertEquals("https://localhost:18443/h5/notice.html", opened.getParcelableExtra<WebArgs>("mvrx:arg")?.url)
    }
}
