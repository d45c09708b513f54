/*
 * A dialog fragment that reports false from shouldCancel and shows a plain Dialog, themed with
 * R.style.Dialog, holding the class-dismissed layout.
 */
package com.vallenix.android.zebramath.livecast.dialog

import android.app.Dialog
import android.view.LayoutInflater
import com.zensazo.android.common.base.dialog.BaseDialogFragment

class ClassDismissedDialog : BaseDialogFragment() {

    override fun shouldCancel(): Boolean = false

    override fun createDialog(): Dialog {
        val dialog = Dialog(requireContext(), R.style.Dialog)
        // With a null parent, layout attributes on the layout's root view are ignored.
        dialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.ydlive_dialog_class_dismissed, null))
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
