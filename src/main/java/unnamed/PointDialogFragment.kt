/*
 * Shows a full-screen dialog from point_dialog_full whose okText dismisses it; createDialog builds
 * the dialog and its content, and onDialogCreated then stretches the window to fill the screen.
 */
package unnamed

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class PointDialogFragment : BaseDialogFragment() {
    override fun createDialog(): Dialog {
        val dialog = Dialog(requireContext(), AppResources.style.Theme_AppCompat_Dialog)
        // Inflated with no parent, so the root's own layout size is dropped, and the window size
        // is set separately.
        val view = LayoutInflater.from(requireContext()).inflate(AppResources.layout.point_dialog_full, null)
        dialog.setContentView(view)
        dialog.findViewById<View>(AppResources.id.okText).setOnClickListener { dismiss() }
        return dialog
    }


    override fun onDialogCreated(dialog: Dialog?) {
        super.onDialogCreated(dialog)
        dialog?.window?.run {
            // The window fills the screen; set after the dialog exists.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
