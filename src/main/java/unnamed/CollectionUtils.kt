package unnamed

/**
 * Collection相关工具类
 */
object CollectionUtils {
    /**
     * 判断集合是否为空
     */
    @JvmStatic
    fun isEmpty(collection: Collection<*>?) = collection.isNullOrEmpty()
}
