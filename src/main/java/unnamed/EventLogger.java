package unnamed;

public interface EventLogger {
    void error(String message, Object... args);

    void info(String message, Object... args);

    void warn(String message, Object... args);

    /**
     * Returns an EventLogger, so extra fields can be chained before logging.
     */
    EventLogger with(String key, Object value);

    /** Same as with: adds a field and returns the logger for chaining. */
    default EventLogger extra(String key, Object value) {
        return with(key, value);
    }

    default EventLogger put(String key, Object value) {
        return with(key, value);
    }
}
