/*
 * Shows a cancelable dialog with one settings text; tapping it notifies the optional listener,
 * then dismisses the dialog and runs afterDismiss. settingTextView is lateinit, so it must be
 * injected before onDialogCreated sets its click handler.
 */
package com.vallenix.android.zebramath.ui

import android.app.Dialog
import android.view.LayoutInflater
import android.widget.TextView

import com.vallenix.android.zebramath.R
import com.zensazo.android.common.base.dialog.BaseDialogFragment

import unnamed.CameraSettingListener
import unnamed.InjectView

class CallingCameraSettingDialog : BaseDialogFragment() {
    var listener: CameraSettingListener? = null

    @InjectView(id = R.id.setting_text_view)
    lateinit var settingTextView: TextView

    override fun createDialog(): Dialog {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_calling_setting, null)
        val dialog = Dialog(activity, R.style.TipDialogStyle)
        dialog.setContentView(view)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false) // 点空白处不消失
        return dialog
    }

    override fun onDialogCreated(dialog: Dialog?) {
        super.onDialogCreated(dialog)

        settingTextView.setOnClickListener {
            this.listener?.onSettingClick()
            dismiss()
            afterDismiss()
        }

        // Replaces the false set in createDialog, so once setup is done a touch outside the dialog
        // does close it.
        dialog?.setCanceledOnTouchOutside(true)
    }
}
