/*
 * Global replaceable hooks that do nothing by default; isSame passes one string as both arguments
 * to equalityChecker, so it returns false until the checker is replaced.
 */
package unnamed

import android.content.Context

object HookRegistry {
    var equalityChecker: (String?, String?) -> Boolean = { _, _ -> false }
    var onShowAction: (Context) -> Unit = {}
    var onIntAction: (Context, Int) -> Unit = { _, _ -> }
    var onDismissAction: (Context) -> Unit = {}

    fun isSame(s: String?) = equalityChecker(s, s)
}
