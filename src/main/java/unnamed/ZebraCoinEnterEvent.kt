/*
 * Logs the coin-screen enter event when CocosDelegates invokes it.
 */
package unnamed

object ZebraCoinEnterEvent : Function0<Unit> {
    override fun invoke() {
        Analytics.logClick("/event/ZebraCoin/enter")
    }
}
