package unnamed

import kotlin.jvm.functions.Function0

/**
 * Confirm and cancel hooks; the block passed may be null.
 */
interface DialogCallbacks {

    fun addOnConfirmListener(block: Function0<Unit>?)

    fun addOnCancelListener(block: Function0<Unit>?)

}
