package unnamed

/** The live room's module loggers, by name. */
object LoggerFactory {
    @JvmStatic
    fun create(name: String): EventLogger = EventLoggers.create(name)

    @JvmStatic
    fun getLogger(name: String): EventLogger = EventLoggers.create(name)

    @JvmStatic
    fun createLogger(name: String): EventLogger = EventLoggers.create(name)
}
