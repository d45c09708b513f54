package unnamed

/**
 * Adds no members of its own, so it behaves exactly like LazyFunctions.
 */
class LazyHolder : LazyFunctions()
