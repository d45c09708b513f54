/*
 * Shows an upgrade prompt whose change log and forced flag come from UpgradeArgs fragment
 * arguments. createDialog inflates the layout, then onDialogCreated wires the buttons, fills the
 * scrollable log text and, for a forced upgrade, hides cancel. Cancel tells UpgradeManager to
 * cancel for the current tracker and dismisses, while upgrade only starts the upgrade and leaves
 * the dialog open.
 */
package com.vallenix.android.zebramath.upgrade

import android.app.Dialog
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.vallenix.android.zebramath.R
import com.zensazo.android.common.base.dialog.BaseDialogFragment

import com.airbnb.mvrx.args
import unnamed.DensityUtils
import unnamed.InjectView
import unnamed.UpgradeManager
import unnamed.UpgradeTracker

class UpgradeDialog : BaseDialogFragment() {

    @InjectView(name = "text_change_log")
    private lateinit var changeLogText: TextView
    @InjectView(name = "button_cancel")
    private lateinit var cancelButton: Button
    @InjectView(name = "button_upgrade")
    private lateinit var upgradeButton: Button

    private val args by args<UpgradeArgs>()

    override fun createDialog(): Dialog {
        val dialog = Dialog(activity, R.style.Theme_AppCompat_Dialog)
        val view = LayoutInflater.from(activity).inflate(R.layout.upgrade_dialog, null) as View
        dialog.setContentView(view)

        return dialog
    }

    override fun onDialogCreated(dialog: Dialog?) {
        super.onDialogCreated(dialog)

        cancelButton.setOnClickListener { v ->
            UpgradeManager.cancelUpgrade(UpgradeTracker.current())
            // dismissAllowingStateLoss lets the dismiss go through even after the host's state has
            // been saved.
            dismissAllowingStateLoss()
        }

        upgradeButton.setOnClickListener(UpgradeClickListener)

        changeLogText.text = args.changeLog

        changeLogText.movementMethod = ScrollingMovementMethod.getInstance()

        // A forced upgrade drops the weight and sets a fixed 230dp width with 46dp margins on each
        // side, so the lone upgrade button no longer stretches by weight.
        if (args.forced) {
            cancelButton.visibility = View.GONE
            val params = upgradeButton.layoutParams as LinearLayout.LayoutParams
            params.width = DensityUtils.dp(230f)
            params.weight = 0f
            params.leftMargin = DensityUtils.dp(46f)
            params.rightMargin = DensityUtils.dp(46f)
        }
    }

    override fun shouldCancel(): Boolean {
        return false
    }

    private object UpgradeClickListener: View.OnClickListener {
        override fun onClick(v: View) {
            UpgradeManager.startUpgrade()
        }
    }
}
