/*
 * Loads config.json from assets once, when the object is first accessed, and exposes its mode and
 * flags. A missing or unreadable file makes that first access fail, since the exception leaves the
 * init block.
 */
package unnamed

import com.vallenix.android.zebramath.config.UniConfig
import java.io.InputStream

object UniConfigHolder {
    @JvmField
    val instance: UniConfigHolder = this

    @JvmStatic
    val config: UniConfig

    @JvmStatic
    val packageMode: UniConfig.PackageMode?
        get() = config.mode

    @JvmStatic
    val isDebugMode: Boolean
        get() = config.isNotOnline && config.isDebug || "10.0.0" == DeviceUtils.getVersionName()

    @JvmStatic
    val isNotOnline: Boolean
        get() = config.isNotOnline

    @JvmStatic
    val isOffline: Boolean
        get() = isNotOnline

    init {
        var input: InputStream? = null
        try {
            val context = YtkRuntime.getAppContext()
            input = context.getAssets().open("config.json");
            val json = IoUtils2.readToString(input);
            config = JsonUtils2.fromJson(json, UniConfig::class.java);
        } finally {
            if (input != null) {
                IoUtils2.closeQuietly(input);
            }
        }
    }
}
