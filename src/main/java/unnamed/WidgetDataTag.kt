package unnamed

/**
 * The key a widget data class is registered under: orgId and widgetId, and for events also the
 * event type (see the WidgetDataRegistry subclasses).
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class WidgetDataTag(vararg val keys: Int)
