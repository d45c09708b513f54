package unnamed

/**
 * A Function3 object that returns Triple(p1, p2, p3) from its three non-null arguments, in that
 * order.
 */
object TripleFactory : Function3<Any, Any, Any, Triple<Any, Any, Any>> {
    override fun invoke(p1: Any, p2: Any, p3: Any): Triple<Any, Any, Any> {
        return Triple(p1, p2, p3)
    }
}
