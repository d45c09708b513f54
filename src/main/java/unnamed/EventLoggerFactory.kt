package unnamed

/** The live room's event loggers, by name. */
object EventLoggerFactory {
    @JvmStatic
    fun create(name: String): EventLogger = EventLoggers.create(name)

    @JvmStatic
    fun getLogger(name: String): EventLogger = EventLoggers.create(name)
}
