/*
 * Shows a full-screen dialog built from the point_dialog_full layout, whose okText view closes it.
 * createDialog builds and returns the dialog, and onDialogCreated then stretches its window to
 * fill the screen.
 */
package com.vallenix.android.zebramath.point.dialog

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.zensazo.android.common.base.dialog.BaseDialogFragment
import unnamed.R

class PointFullDialog : BaseDialogFragment() {
    override fun createDialog(): Dialog {
        val dialog = Dialog(requireContext(), R.style.Theme_AppCompat_Dialog)
        val contentView = LayoutInflater.from(requireContext()).inflate(R.layout.point_dialog_full, null)
        dialog.setContentView(contentView)

        // This lookup runs after setContentView, so okText must exist in that layout or this call
        // throws.
        dialog.findViewById<View>(R.id.okText).setOnClickListener {
            dismiss()
        }
        return dialog
    }

    override fun onDialogCreated(dialog: Dialog?) {
        super.onDialogCreated(dialog)
        dialog?.window?.apply {
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
        }
    }
}
