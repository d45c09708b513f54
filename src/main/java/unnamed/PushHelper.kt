/*
 * Registers the device's MiPush id with the server and keeps the server's device id in preferences
 * under pushDeviceKey so it can be deleted later. registerPushDevice skips the request once an id
 * is stored, while the login and trial paths pass false to register again.
 */
package unnamed

import android.content.Context
import com.vallenix.android.zebramath.api.ApeApi
import com.vallenix.android.zebramath.push.data.PushDevice
import com.vallenix.android.zebramath.storage.CommonPrefStore
import com.xiaomi.mipush.sdk.MiPushClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object PushHelper {
    val pushDeviceKey = "push.device.key"

    fun registerPushDevice(context: Context) {
        registerPushDeviceId(context, true)
    }

    fun registerPushDeviceId(context: Context, skipIfRegistered: Boolean) {
        val regId = MiPushClient.getRegId(context)
        // Without a MiPush registration id there is nothing to send.
        if (regId == null || regId.isEmpty()) {
            return
        }
        val currentDeviceId = CommonPrefStore.get(pushDeviceKey)
        if (!currentDeviceId.isNullOrEmpty() && skipIfRegistered) {
            return
        }
        val pushDevice = PushDevice(0, regId, "conan-math", 2, UserSession.userId, 3, "")
        // The request runs synchronously on an IO coroutine; any error is only logged and leaves
        // the stored id unchanged.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val call = ApeApi.buildRegisterPushDeviceCall(pushDevice).syncCall(null, ApiCallback2<PushDevice>())
                if (call.data != null) {
                    CommonPrefStore.set(pushDeviceKey, (call.data as PushDevice).id)
                }
            } catch (e: Throwable) {
                Logger.error("MiPushHelper", e)
            }
        }
    }

    fun unregisterPushDevice() {
        val deviceId = CommonPrefStore.get(pushDeviceKey)
        deviceId ?: return
        ApeApi.buildDeletePushDeviceCall(deviceId).enqueue(object : ApiCallback2<Void>() {
            override fun onSuccess(`object`: Void?) {
                super.onSuccess(`object`)
                // The stored id is cleared only after the server confirms the delete, so a failed
                // delete leaves it in place for another try.
                CommonPrefStore.set(pushDeviceKey, null)
            }

            override fun onFailure(t: Throwable?) {
                super.onFailure(t)
                Logger.error("MiPushHelper", t)
            }
        })
    }

}
