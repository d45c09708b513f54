/*
 * Hides the soft keyboard for the window holding a given view, exposed to Java as KeyboardUtils.
 */
@file:JvmName("KeyboardUtils")

package unnamed

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

// 键盘相关的工具

/**
 * 隐藏输入法键盘
 */
fun hideKeyboard(context: Context, view: View) {
    // If the service is missing or has another type, the safe cast yields null and nothing
    // happens.
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
}
