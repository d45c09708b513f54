/*
 * Process-wide mutable hooks and a result code, exposed to Java as statics; callers swap the
 * lambdas at runtime to change behaviour.
 */
package unnamed

import android.content.Context

object Callbacks {

    @JvmField val instance = this

    @JvmStatic var stringPredicate: (String?, String?) -> Boolean = { s1, s2 -> false }

    @JvmStatic fun matchesString(s: String?): Boolean {
        // Passes the same string as both arguments, so the default predicate returns false.
        return stringPredicate(s, s)
    }

    @JvmStatic var contextInitializer: (Context) -> Unit = {}

    @JvmStatic var contextStringAction: (Context, String?) -> Unit = { c, s -> }

    @JvmStatic var resultCode: Int = 0
        private set

    fun resetResultCode() {
        // Only writer of resultCode, whose setter is private; it starts at 0.
        resultCode = 515
    }

    @JvmStatic var defaultText: () -> String = { "" }

    @JvmStatic var onCreateAction: (Context) -> Unit = {}

    @JvmStatic var onDestroyAction: (Context) -> Unit = {}
}
