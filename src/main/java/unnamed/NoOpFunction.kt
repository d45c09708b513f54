/*
 * Four-argument function object that ignores all inputs and returns Unit.
 */
package unnamed

internal object NoOpFunction : ((Boolean, Any, Any, Any?) -> Unit) {
    override fun invoke(p1: Boolean, p2: Any, p3: Any, p4: Any?) = Unit
}
