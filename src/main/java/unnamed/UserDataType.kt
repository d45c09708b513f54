package unnamed

/**
 * The user-data type codes (orgId, widgetId, event type) a widget event data class stands for.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class UserDataType(val value: IntArray)
