/*
 * Handles Mi push callbacks, and most of them are only logged. A notification click is parsed into
 * a message id and URL and forwarded to PushMessageReceiverService. A successful register result
 * triggers device registration through PushHelper.
 */
package com.vallenix.android.zebramath.push

import android.content.Context
import com.vallenix.android.zebramath.service.PushMessageReceiverService
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver
import org.jetbrains.anko.internals.AnkoInternals
import org.json.JSONObject
import unnamed.ClickThrottle
import unnamed.Logger3
import unnamed.PushHelper

class MiPushMessageReceiver : PushMessageReceiver() {

    override fun onReceivePassThroughMessage(context: Context, message: MiPushMessage) {
        Logger3.debug(TAG, "onReceivePassThroughMessage is called. $message")
    }

    override fun onNotificationMessageClicked(context: Context, message: MiPushMessage) {
        // When ClickThrottle reports a rapid click, the click is dropped and no service is
        // started.
        if (ClickThrottle.isRapidClick()) {
            return
        }
        Logger3.debug(TAG, "onNotificationMessageClicked is called. $message")
        try {
            // Content that is not valid JSON throws here, and the catch logs it before falling
            // through to the default forward.
            val json = JSONObject(message.content)
            // Only type 1 payloads with an mId key count as messages; {"type":1,"mId":42} forwards
            // 42 with an empty URL, since url is absent.
            if (json.optInt("type", -1) == TYPE_ORIGINAL && json.has(KEY_MESSAGE_ID)) {
                val messageId = json.optInt(KEY_MESSAGE_ID, -1)
                val url = json.optString(KEY_URL, "")
                handlePushedMessage(context, messageId, url)
                return
            }
        } catch (e: Exception) {
            Logger3.error(TAG, e)
        }
        // Reached for any other payload or a parse failure; -1 and an empty URL make the service
        // just launch the app.
        handlePushedMessage(context, -1, "")
    }

    override fun onNotificationMessageArrived(context: Context, message: MiPushMessage) {
        Logger3.debug(TAG, "onNotificationMessageArrived is called. $message")
    }

    override fun onCommandResult(context: Context, message: MiPushCommandMessage) {
        Logger3.debug(TAG, "onCommandResult is called. $message")
    }

    override fun onReceiveRegisterResult(context: Context, message: MiPushCommandMessage) {
        Logger3.debug(TAG, "onReceiveRegisterResult is called. $message")
        // Only a register command with result code 0 registers the device; other commands and
        // failures are only logged.
        if ("register" == message.command && message.resultCode == 0L) {
            PushHelper.registerPushDevice(context)
        }
    }

    private fun handlePushedMessage(context: Context, messageId: Int, url: String) {
        // The extra keys message_id and url must match the ones PushMessageReceiverService reads.
        context.startService(AnkoInternals.createIntent(context, PushMessageReceiverService::class.java,
                arrayOf<Pair<String, Any?>>())
                .putExtra("message_id", messageId)
                .putExtra("url", url))
    }

    companion object {
        const val TAG = "MiPushMessageReceiver"
        private const val KEY_MESSAGE_ID = "mId"
        private const val KEY_URL = "url"
        private const val TYPE_ORIGINAL = 1
    }
}
