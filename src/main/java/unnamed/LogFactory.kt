package unnamed

/** The live engine's and room's debug loggers, by name. */
object LogFactory {
    @JvmStatic
    fun getLogger(name: String): EventLogger = EventLoggers.create(name)
}
