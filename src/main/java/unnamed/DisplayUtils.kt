package unnamed

/** DimenUtil under the name these Kotlin callers import. */
typealias DisplayUtils = DimenUtil
