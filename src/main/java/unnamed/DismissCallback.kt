package unnamed

import android.content.DialogInterface

/** A dialog button that only closes its dialog. */
object DismissCallback : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
