/*
 * Handles the push-click intent on the IntentService worker thread, either routing to the pushed
 * URL or launching the app.
 */
package com.vallenix.android.zebramath.service

import android.app.IntentService
import android.content.Intent
import unnamed.ActivityRouter
import unnamed.AppLauncher
import unnamed.UserSession

class PushMessageReceiverService : IntentService("PushMessageReceiverService") {

    override fun onHandleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }

        val messageId = intent.getIntExtra("message_id", -1)
        val url = intent.getStringExtra("url")

        // -1 is the default for a missing extra and is what the receiver's fallback sends. Without
        // a logged-in user, even a real message just launches the app.
        if (messageId != -1 && UserSession.hasUser()) {
            ActivityRouter.routeNativeOrWeb(url, url)
            return
        }

        AppLauncher.launchApp(false)
    }
}
