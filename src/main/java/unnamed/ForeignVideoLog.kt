/*
 * Sends every log call to one shared ForeignVideo logger at warn level.
 */
package unnamed

object ForeignVideoLog {
    private val logger: EventLogger = DebugLoggerFactory.createBaseLog("ForeignVideo")

    fun log(path: String, vararg args: Any) {
        logger.warn(path, *args)
    }
}
