/*
 * All bottom, top and centre helpers funnel into showToastWithIcon, which inflates the toast
 * layout on each call and hides the icon when no icon state is given. show() works apart from them
 * and keeps lastShown as its only shared state. On each call it purges expired entries before
 * checking for a duplicate.
 */
package unnamed

import android.annotation.SuppressLint
import android.text.TextUtils
import android.support.annotation.StringRes
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

/**
 * Toast helpers: the app's icon toasts (top, centre, bottom) and the live module's plain centred
 * toast, which does not repeat the same message within 3 seconds.
 */
object ToastUtils {
    /** key: last show msg, value: show time */
    private val lastShown: MutableMap<String, Long> = HashMap()

    /**
     * 显示toast
     *
     * @param msg 消息内容
     */
    @JvmStatic
    fun show(msg: String?) {
        val app = ApplicationHolder.getApplication()
        // Returns silently for null or empty text, or when no application is available yet.
        if (TextUtils.isEmpty(msg) || app == null) {
            return
        }
        // The keys are copied first so entries can be removed from the map while iterating.
        val keys: List<String> = ArrayList(lastShown.keys)
        for (key in keys) {
            val time = lastShown[key]!!
            val now = System.currentTimeMillis()
            // Example: a message recorded at t=1000 is purged at t=4001 and can show again, but at
            // t=3500 it is still present and is skipped.
            if (now - time > 3000) {
                lastShown.remove(key)
            }
        }
        if (!lastShown.containsKey(msg)) {
            try {
                val textView = LayoutInflater.from(app).inflate(
                        TutorResourceIds.LayoutIds.tutor_view_toast, null, false) as TextView
                textView.text = msg
                val toast = Toast(app)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.view = textView
                toast.duration = Toast.LENGTH_SHORT
                toast.show()
                // The time is recorded only after show() returns, so a failed inflate does not
                // block a retry of the same text.
                lastShown[msg!!] = System.currentTimeMillis()
            } catch (e: Exception) {
                ExceptionLogger.log("Toast Exception", e)
            }
        }
    }

    @Deprecated("use show")
    @JvmStatic
    fun showLegacy(msg: String?) {
        show(msg)
    }

    @JvmStatic
    fun showToast(text: CharSequence?) = showBottomToast(text)

    @JvmStatic
    fun showShort(text: CharSequence?) = showBottomToast(text)

    @JvmStatic
    fun showTip(text: CharSequence?) = showBottomToast(text)

    @JvmStatic
    fun showWarning(text: CharSequence?) = showBottomToast(text)

    @JvmStatic
    fun showError(text: CharSequence?) = showBottomToast(text)

    /** Bottom toast; showIcon sets the icon's enabled state. */
    @JvmStatic
    fun showMessage(text: CharSequence?, showIcon: Boolean) = showToastWithIcon(text, Gravity.BOTTOM, showIcon)

    /**
     * 底部显示.

     */
    @JvmStatic
    fun showBottomToast(text: CharSequence?) = showToast(text, Gravity.BOTTOM)

    /**
     * 底部显示.

     */
    @JvmStatic
    fun showBottomToastRes(@StringRes messageRes: Int) = showToastRes(messageRes, Gravity.BOTTOM)

    /**
     * Shows the common error string centred, with the icon visible but disabled.
     */
    @JvmStatic
    fun showCenterDefaultToast() = showToastRes(R.string.common_error_msg, Gravity.CENTER, showXrobotIcon = false)

    @JvmStatic
    fun showCenterToast(text: CharSequence?) = showToast(text, Gravity.CENTER)

    /**
     * 顶部显示.

     */
    @JvmStatic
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
        val rootView = layout?.rootView as View
        val textV = layout.findViewById<TextView>(ToastR.id.ytktoast_message_text)
        val xrobotIconV = layout.findViewById<ImageView>(ToastR.id.ytktoast_message_image)
        textV.text = text
        // A null value hides the icon entirely; true or false keeps it visible and only sets its
        // enabled state.
        if (showXrobotIcon != null) {
            xrobotIconV.isEnabled = showXrobotIcon
        } else {
            xrobotIconV.visibility = View.GONE
        }
        val toast = Toast(app)
        // Centre toasts sit exactly in the middle; other gravities keep the Toast's default
        // vertical offset.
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
