package unnamed

/**
 * A Function2 object that returns Pair(p1, p2) from its two non-null arguments, in that order.
 */
object PairFactory : Function2<Any, Any, Pair<Any, Any>> {
    override fun invoke(p1: Any, p2: Any): Pair<Any, Any> {
        return Pair(p1, p2)
    }
}
