/*
 * Declares how a dialog takes optional confirm and cancel callbacks.
 */
package unnamed

import kotlin.jvm.functions.Function0

interface DialogCallbacks {

    fun addOnConfirmListener(block: (() -> Unit)?)

    fun addOnCancelListener(block: (() -> Unit)?)

}
