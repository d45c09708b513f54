package unnamed

import android.content.Context

/**
 * The default stringPredicate returns false, so matchesString is false until a predicate is
 * assigned.
 */
object Callbacks {

    var stringPredicate: (String?, String?) -> Boolean = { s1, s2 -> false }

    fun matchesString(s: String?): Boolean {
        // The same string is passed as both arguments.
        return stringPredicate(s, s)
    }

    var contextInitializer: (Context) -> Unit = {}

    var contextStringAction: (Context, String?) -> Unit = { c, s -> }

    /**
     * Starts at 0; resetResultCode is the only writer.
     */
    var resultCode: Int = 0
        private set

    fun resetResultCode() {
        resultCode = 515
    }

    var defaultText: () -> String = { "" }

    var onCreateAction: (Context) -> Unit = {}

    var onDestroyAction: (Context) -> Unit = {}
}
