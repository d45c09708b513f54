/*
 * Dialog fragment that shows a layout with a setting text; tapping that text notifies the optional
 * listener, dismisses the dialog and sends the base class's cancel broadcast.
 */
package unnamed

import android.app.Dialog
import android.view.LayoutInflater
import android.widget.TextView

class SettingDialogFragment : BaseDialogFragment() {

    @BindView(id = R.id.text_setting)
    lateinit var settingTextView: TextView
    var listener: SettingClickListener? = null

    override fun createDialog(): Dialog {
        val view = LayoutInflater.from(requireContext())
                .inflate(R.layout.fb_fragment_upgrade_dialog, null)
        return Dialog(activity, com.zensazo.android.common.ui.R.style.YtkDialog).apply {
            setContentView(view)
            setCancelable(true)
            // The dialog starts out not cancelable by outside touch.
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onDialogCreated(dialog: Dialog?) {
        super.onDialogCreated(dialog)
        settingTextView.setOnClickListener {
            listener?.onSettingClick()
            dismissAndClose()
        }
        // This overrides the false set in createDialog, so once the dialog is set up a touch
        // outside cancels it.
        dialog?.setCanceledOnTouchOutside(true)
    }

    private fun dismissAndClose() {
        dismiss()
        sendCancelBroadcast()
    }
}
