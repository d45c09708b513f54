package unnamed

import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetData

/**
 * Source of raw widget bytes that a converter turns into Data.
 */
interface WidgetPayloadSource<Data : WidgetData> {

    /**
     * Null means no payload; the registry then resolves to null.
     */
    val payload: ByteArray?

    /** The data resolved from the payload (an empty data object when there is none). */
    val widgetData: WidgetData
}
