/*
 * A QbSdk pre-init callback that only logs when core and view initialisation finish.
 */
package unnamed

import com.tencent.smtt.sdk.QbSdk

class X5InitCallback : QbSdk.PreInitCallback {
    override fun onViewInitFinished(isX5Core: Boolean) {
        Logger3.debug("app", "X5 onViewInitFinished $isX5Core")
    }

    override fun onCoreInitFinished() {
        Logger3.debug("app", "X5 onCoreInitFinished")
    }
}
