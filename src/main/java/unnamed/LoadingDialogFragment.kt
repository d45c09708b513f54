/*
 * Shows a full-screen dialog holding the loading layout. The user cannot cancel it.
 */
package unnamed

import android.app.Dialog
import android.view.LayoutInflater

class LoadingDialogFragment : BaseDialogFragment() {

    override fun createDialog(): Dialog {
        val dialog = Dialog(
            requireContext(), R.style.AppTheme_Dialog_FullScreen
        )
        // The layout is inflated with a null parent, so the layout params set on its XML root are
        // dropped.
        dialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.loading_layout, null))
        return dialog
    }

    override fun isInitiallyCancelable(): Boolean {
        return false
    }
}
