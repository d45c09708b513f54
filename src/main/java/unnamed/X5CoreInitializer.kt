/*
 * Starts X5 web core setup through QbSdk, but only on devices at API level 23 (M) or lower. It
 * logs whether the X5 core is in use once view setup finishes. On newer versions initX5 returns
 * without doing anything.
 */
package unnamed

import android.app.Application
import android.os.Build
import com.tencent.smtt.sdk.QbSdk

object X5CoreInitializer {

    @JvmStatic
    fun initX5(app: Application) {
        if (!isX5Supported()) return
        Logger2.error("initializing X5 Core ...")
        val callback = object : QbSdk.PreInitCallback {
            override fun onViewInitFinished(isX5Core: Boolean) {
                Logger2.error("is Using X5 Core ? :$isX5Core")
            }

            override fun onCoreInitFinished() {
                // DO NOTHING
            }

        }
        QbSdk.initX5Environment(app, callback)
    }

    @JvmStatic
    fun isX5Supported(): Boolean = Build.VERSION.SDK_INT <= Build.VERSION_CODES.M
}
