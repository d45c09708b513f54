/*
 * Logs the coin-screen return click when CocosDelegates invokes it.
 */
package unnamed

object ZebraCoinReturnClick : Function0<Unit> {
    override fun invoke() {
        Analytics.logClick("/click/ZebraCoin/returnButton")
    }
}
