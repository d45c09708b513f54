package unnamed

/** Logger3 under the name the video screens use. */
typealias Logger4 = Logger3
