/*
 * Lets the user pick the API host at runtime. The dialog shows an input field and a host preview.
 * Each edit rewrites the preview: a known alias maps to a fixed host, text with a dot is used as
 * is, and any other text gets the staging suffix. On confirm, the previewed text is compared
 * against the two fixed hosts to choose a configuration switch. The dialog then closes and the app
 * restarts.
 */
package com.vallenix.android.zebramath.dialog

import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.vallenix.android.zebramath.R
import com.zensazo.android.common.base.dialog.BaseDialogFragment
import unnamed.AppLauncher
import unnamed.HostConfig
import unnamed.ViewId

class ChangeHostDialog : BaseDialogFragment() {

    @ViewId(id = R.id.host_text)
    private lateinit var hostView: TextView

    @ViewId(id = R.id.input_cell)
    private lateinit var inputCell: EditText

    @ViewId(id = R.id.textbox)
    private lateinit var confirmView: View

    companion object {

        /**
         * Alias table from typed input to host; the keys are matched exactly, so case and
         * surrounding spaces matter.
         */
        private val hostAddresses =
                mapOf(
                        "test" to "api1.staging.example",
                        "online" to "api.production.example"
                )
    }

    override fun createDialog(): Dialog {
        val dialog = Dialog(requireContext(), android.R.style.Theme_Dialog)
        // The layout is inflated with no parent; the @ViewId fields refer to views inside it and
        // are read only in onDialogCreated.
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.alert_change_host_layout, null))
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        return dialog
    }

    override fun onDialogCreated(dialog: Dialog?) {
        super.onDialogCreated(dialog)

        // Only afterTextChanged does work; the other two watcher methods are empty.
        inputCell.addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {
                        val value: String = s.toString()
                        val hostValue = hostView
                        // Known aliases map to fixed hosts; bare names get the staging domain appended
                        hostValue.text = when {
                            // Typing "test" or "online" shows the mapped host right away; a prefix
                            // such as "tes" falls through to the later branches.
                            hostAddresses.containsKey(value) -> {
                                hostAddresses[value]
                            }
                            // Any dot marks a full host, so "my.host" shows unchanged, while "qa"
                            // has no dot and gets the staging suffix.
                            value.contains(".") -> value
                            else -> {
                                "$value.staging.example"
                            }
                        }
                    }

                    override fun beforeTextChanged(
                            s: CharSequence,
                            start: Int,
                            count: Int,
                            after: Int
                    ) {
                    }

                    override fun onTextChanged(
                            s: CharSequence,
                            start: Int,
                            before: Int,
                            count: Int
                    ) {
                    }

                }
        )

        confirmView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only the two exact fixed hosts trigger a switch; a custom or suffixed host
                // matches neither branch, so no switch is made, but the dialog still closes and
                // the app restarts.
                when (hostView.text.toString()) {
                    "api1.staging.example" -> HostConfig.switchToTest()
                    "api.production.example" -> HostConfig.switchToOnline()
                }
                // The dismiss comes before the restart. The restart uses requireActivity, which
                // throws if the fragment is no longer attached.
                dismiss()
                AppLauncher.restart(requireActivity())
            }
        })
    }
}
