/*
 * Alert dialog configured from argument keys title, message, gravity and cancelable, with no
 * negative text; optional confirm and cancel actions run after the base handlers.
 */
package unnamed

open class MessageDialogFragment : AlertDialogFragment() {

    private var confirmAction: (() -> Unit)? = null

    private var cancelAction: (() -> Unit)? = null

    override fun getTitle(): String? {
        return arguments?.getString("title")
    }

    final override fun getDescription(): String? {
        return arguments?.getString("message")
    }

    final override fun getDescriptionGravity(): Int {
        // Bundle.getInt gives 0 for a missing key, so the super default applies only when
        // arguments itself is null; getBoolean below behaves likewise with false.
        return arguments?.getInt("gravity") ?: super.getDescriptionGravity()
    }

    final override fun isInitiallyCancelable(): Boolean {
        return arguments?.getBoolean("cancelable") ?: super.isInitiallyCancelable()
    }

    final override fun onPositiveClick() {
        super.onPositiveClick()
        // Runs after the base click handling; does nothing while confirmAction is null.
        confirmAction?.invoke()
    }

    final override fun getNegativeText(): String? {
        return null
    }

    final override fun sendCancelBroadcast() {
        super.sendCancelBroadcast()
        cancelAction?.invoke()
    }
}
