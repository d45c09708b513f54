/*
 * Dialog that joins a room by id. It reuses the host_setter layout with the host and hint views
 * hidden, and prefills the last id entered. On confirm it saves the id and starts an episode from
 * a conan room URI.
 */
package unnamed

import android.app.Dialog
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import unnamed.EpisodeStarter.startEpisodeFromUri

class RoomJoinDialog : BaseDialogFragment() {

    @ViewInject(id = R.id.input_cell)
    private lateinit var inputCell: EditText

    @ViewInject(id = R.id.host)
    private lateinit var hostView: TextView

    @ViewInject(id = R.id.text_hint)
    private lateinit var textHint: TextView

    @ViewInject(id = R.id.confirm)
    private lateinit var confirmView: View

    override fun createDialog(): Dialog {
        val dialog = Dialog(requireContext(), android.R.style.Theme_Dialog)
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.host_setter, null))
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onDialogCreated(dialog: Dialog?) {
        super.onDialogCreated(dialog)

        hostView.visibility = View.GONE
        textHint.visibility = View.GONE
        inputCell.setText(roomId, TextView.BufferType.EDITABLE)

        confirmView.setOnClickListener {
            val roomId = inputCell.text.toString()
            // The local roomId shadows the companion field, hence the qualified name. The stored
            // value lasts for the process and prefills the next dialog.
            RoomJoinDialog.roomId = roomId
            // The text goes into the URI unchecked, so empty input gives a room URI with no id.
            startEpisodeFromUri(this, Uri.parse("conan://room/$roomId"))
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        private var roomId = "120550491"
    }
}
