/*
 * Maps keys to data classes and parses payload JSON into the class bound to a source's key.
 * Subclasses decide how a tag and a source become keys. registerDataClass reads the tag from the
 * class annotation, and resolve builds the key from the source.
 */
package unnamed

import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetData
import com.bramenia.android.common.configuration.Config

/**
 * 各种类型 widget data 的注册类
 */
abstract class WidgetDataRegistry<Source : WidgetPayloadSource<Data>, Data : WidgetData> :
    WidgetDataConverter<Source, Data> {

    private val converters: MutableMap<WidgetDataKey, Class<out Data>> = mutableMapOf()

    protected fun bindKey(key: WidgetDataKey, dataClass: Class<out Data>) {
        // Binding the same key again replaces the earlier class.
        converters[key] = dataClass
    }

    /**
     * 该方法能够自动解析出 [dataClass] 声明的 Data key
     */
    fun registerDataClass(dataClass: Class<out Data>) {
        val annotation =
            dataClass.getAnnotation(WidgetDataTag::class.java)
        // Without the tag, test builds throw; other builds skip the class silently.
        annotation?.also {
            bindKey(keyFromTag(it), dataClass)
        } ?: run {
            if (Config.isTest()) {
                throw RuntimeException("[$dataClass] register error, must be annotated WidgetDataTag")
            }
        }
    }

    /**
     * 自动解析 [WidgetData]
     */
    override fun resolve(source: Source): Data? {
        // Returns null if there is no key, no bound class or no payload; the payload is read as
        // UTF-8 JSON.
        val key = keyOf(source) ?: return null
        val dataClass = converters[key] ?: return null
        return JsonUtils.fromJson(String(source.payload ?: return null, Charsets.UTF_8), dataClass)
    }

    abstract fun keyFromTag(tag: WidgetDataTag): WidgetDataKey

    abstract fun keyOf(source: Source): WidgetDataKey?

}
