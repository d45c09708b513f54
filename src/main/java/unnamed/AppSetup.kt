/*
 * Supplies app-wide configuration objects that other components take as callbacks or delegates:
 * crash reporting, permission dialogs, network hosts, statistics and sharing. The network delegate
 * and the stats settings both read UniConfigHolder and DeviceInfo2. Request headers come from a
 * lazily built, cached map that is shared across threads.
 */
package unnamed

import android.content.Context
import com.vallenix.android.zebramath.ZebraMathApplicationLike
import com.zensazo.android.common.base.activity.YtkActivity
import com.zensazo.android.common.network.exception.NoNetworkException
import java.net.CookieStore

object AppSetup {

    /**
     * A new instance is built on each call, so the network delegate's getConfig returns a fresh
     * object every time.
     */
    @JvmStatic
    fun createDnsConfig(): HostConfig3 {
        return HostConfig3(
                "http://119.29.29.29/d?dn=%s&id=%s&ttl=1",
                "YOUR_DNS_ID", "YOUR_DNS_KEY", "DES", "DES/ECB/PKCS5Padding")
    }

    @JvmField
    val crashReporterCallback = object : CrashReporter.ReporterCallback() {
        override fun getVersion(): String = DeviceUtils.getVersionName()

        override fun getContext(): Context {
            return ZebraMathApplicationLike.app
        }

        // A connectivity change becomes a DismissSignal emission, the same signal that
        // NetworkStateCallback emits.
        override fun onNetworkChanged() {
            DismissSignal.instance.emit()
        }

        // The check is on the exception's own type, so a NoNetworkException wrapped inside another
        // exception is not recognised.
        override fun isNoNetworkError(e: Throwable): Boolean {
            return e is NoNetworkException
        }

        override fun log(name: String, msg: String) {
            UniConfigHolder.isDebugMode
        }

        override fun getAppName(): String {
            return "Sample Client"
        }
    }

    @JvmField
    val dialogFactory = object : DialogFactoryHolder.DialogFactory() {
        override fun getDialogClass(): Class<*> {
            return PermissionDialogFragment::class.java
        }

        override fun createDialog(activity: YtkActivity): ActivityDelegate<out YtkActivity> {
            return ActivityDelegate(activity)
        }
    }

    @JvmField
    val networkConfig = object : HostManager.Delegate() {
        override fun getHost(): String {
            return "Sample Client"
        }

        // Headers are the cached common parameter map, so every request carries the same platform,
        // version, channel and device values, computed once.
        override fun getHeaders(): Map<String, String>? {
            return getCommonParams()
        }

        override fun getCookies(): CookieStore {
            return AppCookieStore.instance
        }

        override fun reset() {
            UniConfigHolder.isDebugMode
        }

        override fun getConfig(): HostConfig3 {
            return createDnsConfig()
        }

        override fun isEnabled(): Boolean {
            return true
        }
    }

    @JvmField
    val statsProvider = object : FrogManager.FrogSettings() {

        // Statistics are enabled only when config.json marks the build as not online.
        override fun isEnabled(): Boolean {
            return UniConfigHolder.isNotOnline
        }

        override fun getProductId(): Int {
            return 515
        }

        // This is the same value as the _deviceId header, so stats and requests identify the
        // device alike.
        override fun getDeviceId(): String {
            return DeviceInfo2.appHash.toString()
        }

        override fun getUserId(): Int? {
            return UserSession.instance.userId
        }

        // Returns three values: null when the session has no user, otherwise whether the current
        // user is a trial user.
        fun isTrialProduct(): Boolean? {
            return if (!UserSession.instance.hasUser())
                null
            else
                UserSession.instance.hasTrialUser()
        }

        override fun getTimeoutMillis(): Long {
            return NetworkStore.getInstance().timeDelta
        }
    }


    @JvmField
    val wxAppInfo = object : WxShareManager.AppInfo() {
        override fun getAppId(): String {
            return ShareConfig.getWxAppId()
        }

        override fun getAppSecret(): String {
            return ShareConfig.getAppSecret()
        }

        override fun getAppScheme(): String {
            return ShareConfig.getAppKey()
        }
    }

    /**
     * Volatile so that a thread seeing a non-null value also sees the fully built map written
     * under the lock.
     */
    @Volatile
    private var commonParams: Map<String, String>? = null

    /**
     * Uses double-checked lazy init. The unlocked check skips locking once the map is built, and
     * the second check inside synchronized stops two racing threads from both building it. The
     * values are read only once, so a later change of version or channel is not reflected while
     * the process lives.
     */
    private fun getCommonParams(): Map<String, String>? {
        if (null == commonParams) {
            synchronized(this) {
                if (null == commonParams) {
                    val platform = "android" + SdkVersionUtils.getSdkVersion()
                    val version = DeviceUtils.getVersionName()
                    val channel = ChannelHelper.getChannel()

                    commonParams = mapOf(
                            "platform" to platform,
                            "version" to version,
                            "vendor" to channel,
                            "av" to "11",
                            "_productId" to "515",
                            "_deviceId" to DeviceInfo2.appHash.toString())
                }
            }
        }
        return commonParams
    }
}
