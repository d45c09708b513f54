package unnamed

import com.tencent.smtt.sdk.QbSdk

class X5InitCallback : QbSdk.PreInitCallback {
    override fun onViewInitFinished(p0: Boolean) {
        Logger3.debug("app", "X5 onViewInitFinished $p0")
    }

    override fun onCoreInitFinished() {
        Logger3.debug("app", "X5 onCoreInitFinished")
    }
}
