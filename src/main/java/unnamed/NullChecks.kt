package unnamed

/** True when there is a value: the math live pages show their enter button only for a room or report with a liveClick. */
fun Any?.isNotNull(): Boolean = this != null
