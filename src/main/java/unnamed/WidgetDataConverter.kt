/*
 * Contract for turning a payload source into typed widget data, or null.
 */
package unnamed

import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetData

/**
 * Widget data 转化器
 */
interface WidgetDataConverter<Source : WidgetPayloadSource<Data>, Data : WidgetData> {
    fun resolve(source: Source): Data?
}
