/*
 * Routes a widget to the converter registered for its exact runtime class, falling back to the
 * given default.
 */
package unnamed

import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetData

object WidgetDataResolver {

    private val converters: MutableMap<Class<*>, WidgetDataConverter<*, *>> = mutableMapOf()

    fun registerConverter(
        c: Class<*>,
        converter: WidgetDataConverter<*, *>
    ) {
        converters[c] = converter
    }

    @JvmStatic
    fun <Data : WidgetData> resolveData(widget: WidgetPayloadSource<out Data>, defaultData: Data): Data {
        // Subclasses of a registered class do not match; a null result from the converter also
        // yields defaultData.
        return (converters[widget.javaClass] as? WidgetDataConverter<WidgetPayloadSource<Data>, Data>)?.resolve(widget as WidgetPayloadSource<Data>)
            ?: defaultData
    }
}
