/*
 * Passes the app key and partner id straight to the Sobot SDK's initialization.
 */
package unnamed

import android.content.Context
import com.sobot.chat.SobotApi

object SobotSdkInitializer {
    fun initSdk(context: Context, appKey: String, partnerId: String) {
        SobotApi.initSobotSDK(context, appKey, partnerId)
    }
}
