/*
 * Opens a live or replay room by id. It reuses the host-change layout with the host preview and
 * hint hidden. The input is pre-filled from a process-wide remembered id, which a type of 1
 * replaces with a fixed id. Confirming stores the typed text as the new remembered id and builds a
 * room URI from it. That URI is routed, and then the dialog closes.
 */
package com.vallenix.android.zebramath.dialog

import android.app.Dialog
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.vallenix.android.zebramath.R
import com.zensazo.android.common.base.dialog.BaseDialogFragment
import unnamed.UriRouter
import unnamed.ViewId

class ChangeRoomidDialog : BaseDialogFragment() {

    @ViewId(id = R.id.host_text)
    private lateinit var hostView: TextView

    @ViewId(id = R.id.input_cell)
    private lateinit var inputCell: EditText

    @ViewId(id = R.id.textbox)
    private lateinit var confirmView: View

    @ViewId(id = R.id.text_hint)
    private lateinit var textHint: TextView

    override fun createDialog(): Dialog {
        val dialog = Dialog(requireContext(), android.R.style.Theme_Dialog)
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.alert_change_host_layout, null))
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        return dialog
    }

    override fun onDialogCreated(dialog: Dialog?) {
        super.onDialogCreated(dialog)

        // 0 opens a live room, anything else a replay
        val type = arguments?.get("type") as? Int ?: 0

        // This fixed id replaces the remembered one before the prefill, so it also becomes the
        // default for later opens.
        if (type == 1) {
            roomId = "120683739"
        }

        // These views belong to the shared host layout and have no role in this dialog.
        hostView.visibility = View.GONE
        textHint.visibility = View.GONE
        inputCell.setText(roomId, TextView.BufferType.EDITABLE)

        confirmView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                val url = inputCell.text
                // The id is saved before routing, so even an empty entry becomes the next prefill.
                roomId = url.toString()
                // Any type other than 0, not only 1, takes the replay route. The raw text is
                // placed in the URI path, so typing 42 gives a live path ending in /42.
                if (type == 0) {
                    UriRouter.open(this@ChangeRoomidDialog, Uri.parse("conan://room/live/$url"))
                } else {
                    UriRouter.open(this@ChangeRoomidDialog, Uri.parse("conan://room/replay/$url"))
                }

                dismiss()
            }
        })
    }

    companion object {

        /**
         * Lives in the companion, so all instances share it for the process lifetime.
         */
        var roomId = "120857922"
    }
}
