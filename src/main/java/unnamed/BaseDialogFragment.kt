package unnamed

import android.app.Dialog
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

/**
 * The app's base dialog: ActivityHost's lifecycle, broadcasts and theme, with a default two-button
 * alert built from the texts and colours below. A part whose text is null is left out. Dialogs
 * with a window of their own override createDialog.
 */
open class BaseDialogFragment : ActivityHost() {

    open val title: String?
        get() = null

    open val desc: String?
        get() = null

    open val descColorRes: Int
        get() = R.color.ytkfdialog_text_00

    open val descGravity: Int
        get() = Gravity.CENTER

    open val positiveText: String?
        get() = getString(R.string.ytkfdialog_ok)

    open val negativeText: String?
        get() = getString(R.string.ytkfdialog_cancel)

    open val positiveColorRes: Int
        get() = R.color.ytkui_selector_text_common_dialog_btn

    open val negativeColorRes: Int
        get() = R.color.ytkui_selector_text_common_dialog_btn

    override fun createDialog(): Dialog {
        val context = requireActivity()
        val dialog = Dialog(context, getThemeRes())
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.ytkfdialog_alert, null))
        val titleView = dialog.findViewById<TextView>(R.id.ytkfdialog_title)
        val descView = dialog.findViewById<TextView>(R.id.ytkfdialog_desc)
        setTextOrHide(titleView, title)
        if (setTextOrHide(descView, desc)) {
            descView.gravity = descGravity
            descView.setTextColor(ContextCompat.getColorStateList(context, descColorRes))
        }
        val positive = dialog.findViewById<TextView>(R.id.btn_positive)
        val negative = dialog.findViewById<TextView>(R.id.btn_negative)
        val bothButtons = setTextOrHide(positive, positiveText) and setTextOrHide(negative, negativeText)
        if (!bothButtons) {
            dialog.findViewById<View>(R.id.divider_middle).visibility = View.GONE
        }
        positive.setTextColor(ContextCompat.getColorStateList(context, positiveColorRes))
        negative.setTextColor(ContextCompat.getColorStateList(context, negativeColorRes))
        positive.setOnClickListener { onPositiveClick() }
        negative.setOnClickListener { onNegativeClick() }
        return dialog
    }

    /** Sends the button-clicked broadcast with this dialog's arguments, then closes. */
    open fun onPositiveClick() {
        val clickIntent = DialogButtonClickIntent(this)
        clickIntent.setArgs(arguments)
        delegate.sendBroadcast(clickIntent)
        onButtonClick()
    }

    /** Sends the cancel broadcast, then closes. */
    open fun onNegativeClick() {
        sendCancelBroadcast()
        onButtonClick()
    }

    /** Runs after either button; closes the dialog. */
    open fun onButtonClick() {
        dismiss()
    }

    private fun setTextOrHide(view: TextView, text: String?): Boolean {
        view.visibility = if (text == null) View.GONE else View.VISIBLE
        if (text != null) view.text = text
        return text != null
    }
}
