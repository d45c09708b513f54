/*
 * Alert dialog fragment that takes its title, message, gravity and button texts from DialogArgs
 * and hands confirm and cancel clicks to caller-supplied actions. Callers register the actions
 * through the DialogCallbacks listener methods once the fragment is shown. A positive click runs
 * the base handling and then the confirm action. A cancel broadcast runs the base handling and
 * then the cancel action.
 */
package unnamed

import android.os.Bundle
import com.airbnb.mvrx.args
import com.vallenix.android.zebramath.dialog.DialogArgs

class AlertDialogFragment2 : AlertDialogFragment(), DialogCallbacks {

    /**
     * Set by addOnConfirmListener; while null, a positive click does only the base handling.
     */
    private var positiveAction: (() -> Unit)? = null
    private var negativeAction: (() -> Unit)? = null

    private val args: DialogArgs by args()

    /**
     * The instance is retained, so the actions below survive the activity being recreated while
     * the dialog shows.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    /**
     * Replaces any earlier action rather than adding one; passing null clears it.
     */
    override fun addOnConfirmListener(action: (() -> Unit)?) {
        positiveAction = action
    }

    override fun addOnCancelListener(action: (() -> Unit)?) {
        negativeAction = action
    }

    override fun getDescriptionGravity(): Int {
        return args.gravity
    }

    override fun getDescription(): String? {
        return args.message
    }

    override fun getTitle(): String? {
        return args.title
    }

    override fun getPositiveText(): String {
        // Falls back to the base class text when the args carry no ok text.
        return args.okText ?: super.getPositiveText()
    }

    override fun getNegativeText(): String {
        return args.cancelText ?: super.getNegativeText()
    }

    override fun getNegativeBackground(): Int {
        return R.color.text_003
    }

    override fun getPositiveBackground(): Int {
        return R.color.text_020
    }

    override fun onPositiveClick() {
        // The base handling runs before the caller's action.
        super.onPositiveClick()
        positiveAction?.invoke()
    }

    /**
     * The cancel action runs only after the base cancel broadcast has been sent.
     */
    override fun sendCancelBroadcast() {
        super.sendCancelBroadcast()
        negativeAction?.invoke()
    }

    override fun onDestroyView() {
        // The retained dialog closes with the old activity; its dismiss message would remove it.
        dialog?.setDismissMessage(null)
        super.onDestroyView()
    }


}
