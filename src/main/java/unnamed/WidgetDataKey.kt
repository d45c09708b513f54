/*
 * Compares keys by the contents and order of their ints, so equal sequences find the same map
 * entry.
 */
package unnamed

/**
 * WidgetData 注册时所用的唯一识别序列，在 WidgetData 解析过程中作为搜索条件（注册条件）。
 *
 * [keys] 由 [WidgetDataTag] 转换
 */
class WidgetDataKey(vararg val keys: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as WidgetDataKey
        return this.keys.contentEquals(other.keys)
    }

    override fun hashCode(): Int {
        return keys.contentHashCode()
    }
}
