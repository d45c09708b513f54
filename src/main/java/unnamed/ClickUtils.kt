package unnamed

/** ClickThrottle under the name these callers import. */
typealias ClickUtils = ClickThrottle
