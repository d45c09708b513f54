package unnamed

/** The debug logs of the live modules. */
object DebugLoggerFactory {
    @JvmStatic
    fun createBaseLog(name: String): EventLogger = EventLoggers.create(name)
}
