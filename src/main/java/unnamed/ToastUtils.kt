package unnamed

import android.annotation.SuppressLint
import android.support.annotation.StringRes
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

object ToastUtils {
    /**
     * 底部显示.

     */
    fun showBottomToast(text: CharSequence?) = showToast(text, Gravity.BOTTOM)

    /**
     * 底部显示.

     */
    fun showBottomToastRes(@StringRes messageRes: Int) = showToastRes(messageRes, Gravity.BOTTOM)

    /**
     * Shows the common error message centred, with the icon shown but disabled.
     */
    fun showCenterDefaultToast() = showToastRes(R.string.common_error_msg, Gravity.CENTER, showXrobotIcon = false)

    fun showCenterToast(text: CharSequence?) = showToast(text, Gravity.CENTER)

    /**
     * 顶部显示.

     */
    fun showTopToast(text: CharSequence?) = showToast(text, Gravity.TOP)

    private fun showToast(text: CharSequence?, gravity: Int) {
        showToastWithIcon(text, gravity, null)
    }

    private fun showToastRes(
            messageRes: Int,
            gravity: Int = Gravity.BOTTOM,
            showXrobotIcon: Boolean? = null
    ) {
        showToastWithIcon(AppHelper.getAppResources().getString(messageRes), gravity, showXrobotIcon)
    }

    @SuppressLint("InflateParams")
    private fun showToastWithIcon(text: CharSequence?, gravity: Int, showXrobotIcon: Boolean?) {
        val app = AppHelper.getAppContext()
        val inflater = LayoutInflater.from(app)
        val layout = inflater?.inflate(ToastR.layout.ytktoast_dialog, null)
        // Inflated with no parent, hence the lint suppression; the root view becomes the toast's
        // view.
        val rootView = layout?.rootView as View
        val textV = layout.findViewById<TextView>(ToastR.id.ytktoast_message_text)
        val xrobotIconV = layout.findViewById<ImageView>(ToastR.id.ytktoast_message_image)
        textV.text = text
        // Null hides the icon; true or false keep it visible and only set its enabled state.
        if (showXrobotIcon != null) {
            xrobotIconV.isEnabled = showXrobotIcon
        } else {
            xrobotIconV.visibility = View.GONE
        }
        val toast = Toast(app)
        // Centred toasts get no vertical offset; other gravities keep the toast's default offset.
        val yOffset = if (gravity == Gravity.CENTER) {
            0
        } else {
            toast.yOffset
        }
        toast.setGravity(gravity, 0, yOffset)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = rootView
        toast.show()
    }
}
