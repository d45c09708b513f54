package unnamed

/** The replay modules' loggers. */
object ReplayLoggerFactory {
    @JvmStatic
    fun getLogger(name: String): EventLogger = EventLoggers.create(name)
}
