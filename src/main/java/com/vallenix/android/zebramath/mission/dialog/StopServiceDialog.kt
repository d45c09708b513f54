/*
 * Shows a service-stop notice whose title, text and behaviour come from a StopServiceData parsed
 * from a JSON argument. dialogType selects the mode: type 2 hides cancel, widens confirm and
 * blocks cancelling, while type 1 lets confirm dismiss the dialog. Confirm then always hands off
 * to openDownloadOrStore, which opens an app store page or a download link.
 */
package com.vallenix.android.zebramath.mission.dialog

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.mission.data.StopServiceData
import com.zensazo.android.common.base.dialog.BaseDialogFragment
import unnamed.BaseIntentHelper
import unnamed.BaseRuntime
import unnamed.ChannelHelper
import unnamed.ClickGuard
import unnamed.DensityUtils
import unnamed.JsonParser
import unnamed.ViewId

class StopServiceDialog : BaseDialogFragment() {

    @ViewId(R.id.stop_service_tv_title)
    private lateinit var titleTv: TextView

    @ViewId(R.id.stop_service_tv_desc)
    private lateinit var descTv: TextView

    @ViewId(R.id.stop_service_tv_confirm)
    private lateinit var confirmTv: TextView

    @ViewId(R.id.stop_service_tv_cancel)
    private lateinit var cancelTv: TextView

    private var stopServiceData: StopServiceData? = null

    override fun createDialog(): Dialog {
        return Dialog(context, R.style.YtkDialogFragment_NoTitle_CenterAnim).also {
            it.setContentView(R.layout.dialog_stop_service)
        }
    }

    override fun onDialogCreated(dialog: Dialog?) {
        super.onDialogCreated(dialog)
        dialog?.window?.attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && dialog != null) {
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }

        arguments?.let {
            // Without arguments, or when parsing yields null, the texts keep their layout values
            // and confirm only runs openDownloadOrStore.
            stopServiceData = JsonParser.fromJson(it.getString(KEY_DATA, ""), StopServiceData::class.java)
        }

        stopServiceData?.let {
            titleTv.text = it.dialogTitle ?: ""
            descTv.text = it.dialogText ?: ""
            // Type 2 is a blocking mode. isCancelable plus the dialog's own flags stop back
            // presses and outside touches. With cancel hidden, the confirm button's width is set
            // to 230 dp converted to pixels.
            if (it.dialogType == 2) {
                cancelTv.visibility = View.GONE
                val widthParams = confirmTv.layoutParams
                widthParams.width = DensityUtils.dip2px(230f)
                isCancelable = false
                dialog?.setCanceledOnTouchOutside(false)
                dialog?.setCancelable(false)
            }
        }

        confirmTv.setOnClickListener {
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            stopServiceData?.let {
                // Only type 1 closes on confirm. For type 2 the dialog stays open after the store
                // or link is opened, and with cancel hidden and cancelling blocked it cannot be
                // closed from this dialog.
                if (it.dialogType == 1) {
                    dismiss()
                }
            }
            openDownloadOrStore()
        }

        cancelTv.setOnClickListener {
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            dismiss()
        }
    }

    private fun openDownloadOrStore() {
        // One channel opens the store page through a custom URI scheme. The intent is started with
        // NEW_TASK only when BaseRuntime reports a current activity; otherwise nothing happens.
        if (ChannelHelper.getChannel() == "tencent") {
            // Open the app's page in the Tencent app store
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("tmast://appdetails?pname=com.vallenix.android.zenglish")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val activity = BaseRuntime.getInstance().currentActivity
            if (activity != null) {
                activity.startActivity(intent)
            }
        } else {
            stopServiceData?.let {
                // Other channels open downloadUrl only when it is non-null and non-empty.
                // Otherwise confirm does nothing beyond the type 1 dismiss.
                it.downloadUrl?.let {
                    if (it.isNotEmpty()) {
                        val activity = BaseRuntime.getInstance().currentActivity
                        BaseIntentHelper.openUrl(activity, it)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val KEY_DATA = "arg_data"
    }
}
