package unnamed

import android.content.Context
import android.view.View

/** hideKeyboard of KeyboardUtils.kt under the object name and the method names its callers use. */
object KeyboardUtil {
    @JvmStatic
    fun hideKeyboard(context: Context?, view: View?) {
        if (context != null && view != null) unnamed.hideKeyboard(context, view)
    }

    @JvmStatic
    fun hideSoftInput(context: Context?, view: View?) = hideKeyboard(context, view)

    @JvmStatic
    fun hide(context: Context?, view: View?) = hideKeyboard(context, view)
}
