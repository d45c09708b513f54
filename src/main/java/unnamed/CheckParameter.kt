package unnamed

/** Traces one call the question page made into the app (name and arguments), for the debug log. */
fun checkParameter(message: String) {
    Logger3.debug("JsBridge", message)
}
