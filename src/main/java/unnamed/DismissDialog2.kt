package unnamed

import android.content.DialogInterface

/**
 * Dismisses whichever dialog it receives, matching the listener type that ConfirmDialog buttons
 * accept.
 */
object DismissDialog2 : Function1<DialogInterface, Unit> {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
