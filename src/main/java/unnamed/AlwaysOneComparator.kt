/*
 * Function object that returns 1 for any two arguments, ignoring both.
 */
package unnamed

internal object AlwaysOneComparator : ((Any, Any) -> Int) {
    override fun invoke(p1: Any, p2: Any): Int = 1
}
