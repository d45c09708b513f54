package unnamed

/**
 * Read-only source of a T; implementers decide whether the value is stored or computed on each
 * read.
 */
interface ValueProvider<T> {
    val value: T
}
