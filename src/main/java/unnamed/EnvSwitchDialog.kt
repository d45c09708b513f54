/*
 * Dialog that lets the user pick a backend host set and then logs out. As the user types, the text
 * is mapped to a host shown in a read-only view. A known key gives its mapped host, text
 * containing a dot is used as typed, and anything else gets a fixed test-domain suffix. On
 * confirm, the shown host is compared with two fixed hosts to switch to the online or test host
 * sets, and then the dialog dismisses and logs out.
 */
package unnamed

import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

class EnvSwitchDialog : BaseDialogFragment() {

    @ViewInject(id = R.id.input_cell)
    private lateinit var inputCell: EditText

    @ViewInject(id = R.id.host)
    private lateinit var hostView: TextView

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

        inputCell.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val key = s.toString()
                // For example, typing test shows its mapped host, which is one of the two hosts
                // the confirm handler switches on.
                hostView.text = if (hosts.containsKey(key)) {
                    hosts[key]
                } else if (key.contains(".")) {
                    key
                } else {
                    "$key.tutor-test.example"
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        // Only an exact match with one of the two mapped hosts switches anything. Any other shown
        // host, including a custom one, leaves the host sets unchanged, yet logout still runs.
        confirmView.setOnClickListener {
            // switch domain
            when (hostView.text.toString()) {
                "app.tutor.example" -> {
                    HostSetsManager.switchToOnlineHosts()
                }
                "app1.tutor-test.example" -> {
                    HostSetsManager.switchToTestHosts()
                }
            }
            dismiss()
            LogoutHelper.logout(requireActivity())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        private val hosts = mapOf(
            "test" to "app1.tutor-test.example",
            "online" to "app.tutor.example"
        )

    }
}
