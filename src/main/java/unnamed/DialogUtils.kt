package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** The common confirm, tip and loading dialogs built on ConfirmDialogBuilder. */
object DialogUtils {

    /** A confirm dialog builder on the common two-button layout. */
    @JvmStatic
    fun newAlertBuilder(context: Context): ConfirmDialogBuilder =
            ConfirmDialogBuilder(context, R.layout.tutor_view_common_confirm_dialog)

    /** Shows the message with two buttons and waits: true for confirm, false for cancel. */
    suspend fun confirm(context: Context, message: CharSequence?, cancelText: CharSequence? = "取消",
                        confirmText: CharSequence? = "确定"): Boolean = suspendCancellableCoroutine { continuation ->
        val builder = newAlertBuilder(context)
                .setMessage(message)
                .setNegativeButton({ dismiss(); if (continuation.isActive) continuation.resume(false) }, cancelText)
                .setPositiveButton({ dismiss(); if (continuation.isActive) continuation.resume(true) }, confirmText)
        val dialog = builder.create()
        dialog.setOnCancelListener { if (continuation.isActive) continuation.resume(false) }
        continuation.invokeOnCancellation { dismissSafely(dialog) }
        dialog.show()
    }

    /** The error dialog of a live room that failed: retry, or leave the room. Not cancelable. */
    @JvmStatic
    fun showConfirmDialog(context: Context, errorCode: Int, errSubCode: Int, episodeId: Int,
                          onRetry: (DialogInterface.() -> Unit)?, onExit: (DialogInterface.() -> Unit)?): Dialog =
            newAlertBuilder(context)
                    .setCancelable(false)
                    .setMessage(context.getString(R.string.live_error_try_later) + "（" + errorCode + errSubCode + "）")
                    .setNegativeButton(onExit, "退出")
                    .setPositiveButton(onRetry, "重试")
                    .create()

    /** A small dialog with one line of text; the caller shows and dismisses it. */
    @JvmStatic
    fun createTipDialog(context: Context, text: CharSequence?): Dialog {
        val dialog = Dialog(context, R.style.live_alert_dialog)
        val view = TextView(context)
        view.text = text
        view.gravity = Gravity.CENTER
        val padding = DensityUtils.dpToPx(15f)
        view.setPadding(padding, padding, padding, padding)
        dialog.setContentView(view)
        return dialog
    }

    @JvmStatic
    fun dismissSafely(dialog: Dialog?) {
        if (dialog == null || !dialog.isShowing) return
        val context = dialog.context
        if (context is Activity && context.isFinishing) return
        try {
            dialog.dismiss()
        } catch (e: IllegalArgumentException) {
            // The window was already gone with its activity.
        }
    }

    /** Shows the loading spinner dialog and returns it. */
    @JvmStatic
    fun showLoadingDialog(activity: Activity): Dialog {
        val dialog = Dialog(activity, R.style.live_alert_dialog)
        dialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.loading_layout, null))
        dialog.show()
        return dialog
    }
}
