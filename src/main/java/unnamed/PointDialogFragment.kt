package unnamed

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View

/**
 * Full-screen dialog whose OK text dismisses it.
 */
class PointDialogFragment : BaseDialogFragment() {
    override fun createDialog(): Dialog {
        val dailog = Dialog(requireContext(), AppResources.style.Theme_AppCompat_Dialog)
        val view = LayoutInflater.from(requireContext()).inflate(AppResources.layout.point_dialog_full, null)
        dailog.setContentView(view)
        dailog.findViewById<View>(AppResources.id.okText).setOnClickListener { dismiss() }
        return dailog
    }


    override fun onDialogCreated(dialog: Dialog?) {
        super.onDialogCreated(dialog)
        dialog?.window?.run {
            // -1 is MATCH_PARENT, so the window fills the screen; set after the dialog exists.
            setLayout(-1, -1)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
