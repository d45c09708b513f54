/*
 * Non-cancelable upgrade prompt that shows the change log from its UpgradeArgs and offers cancel
 * or upgrade. Cancel records the current version name in UpgradeHelper.dialogShownVersion and
 * dismisses the dialog. Upgrade opens the update page and leaves the dialog open. When args.forced
 * is set, the cancel button is hidden and the upgrade button is resized to stand alone in the row.
 */
package unnamed

import android.app.Dialog
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.vallenix.android.zebramath.upgrade.UpgradeArgs
import com.airbnb.mvrx.args

class UpgradeDialog : BaseDialogFragment() {

    override fun isInitiallyCancelable(): Boolean {
        return false
    }

    private val args by args<UpgradeArgs>()

    @BindView(resName = "text_change_log")
    private lateinit var changeLogText: TextView
    @BindView(resName = "button_cancel")
    private lateinit var cancelButton: Button
    @BindView(resName = "button_upgrade")
    private lateinit var upgradeButton: Button

    override fun createDialog(): Dialog =
            Dialog(activity, UpgradeR.style.Theme_AppCompat_Dialog).apply {
                val view = LayoutInflater.from(activity).inflate(UpgradeR.layout.upgrade_dialog, null)
                setContentView(view)
            }

    override fun onDialogCreated(dialog: Dialog?) {
        super.onDialogCreated(dialog)
        cancelButton.setOnClickListener {
            UpgradeHelper.dialogShownVersion = DeviceUtils.getVersionName()
            // Dismisses while tolerating state loss, so a tap after the host has saved its state
            // does not throw.
            dismissAllowingStateLoss()
        }

        upgradeButton.setOnClickListener(UpgradeClickListener)

        changeLogText.text = args.changeLog
        // Lets a long change log scroll inside the text view.
        changeLogText.movementMethod = ScrollingMovementMethod.getInstance()

        if (args.forced) {
            cancelButton.visibility = View.GONE
            (upgradeButton.layoutParams as LinearLayout.LayoutParams).apply {
                width = ViewUtils.dpToPx(230f)
                weight = 0f
                leftMargin = ViewUtils.dpToPx(46f)
                rightMargin = ViewUtils.dpToPx(46f)
            }
        }
    }

    private object UpgradeClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            UpgradeHelper.openUpdatePage()
        }
    }
}
