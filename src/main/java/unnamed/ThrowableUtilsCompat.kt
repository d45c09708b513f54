package unnamed

/**
 * Adds nothing to ThrowableUtils; its companion helpers stay reachable through ThrowableUtils
 * itself.
 */
class ThrowableUtilsCompat : ThrowableUtils() {
}
