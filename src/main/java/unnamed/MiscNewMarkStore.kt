/*
 * Tracks whether misc "new" badges are unread, as booleans stored under "misc.new.<key>" in
 * CommonPrefStore. A key with no stored value counts as new until markMiscRead stores false.
 */
package unnamed

import com.vallenix.android.zebramath.storage.CommonPrefStore

/**
 * 杂项"new"标签的存取
 */
object MiscNewMarkStore {
    private val KEYS = listOf("mall")

    /**
     * Read once, when the object is first used.
     */
    private val minVersion = DeviceUtils.getVersionCode()

    @JvmStatic
    fun isMiscNew(miscKey: String): Boolean {
        when (miscKey) {
            // "mall" is only looked up up to version 1080099 and with the strategy flag on
            "mall" -> if (minVersion > 1080099 || !AppConfigManager.isCommodityStrategyOne()) return false
        }
        // A missing or non-boolean value reads as true.
        return CommonPrefStore.get("misc.new.$miscKey")?.toBoolean() ?: true
    }

    @JvmStatic
    fun markMiscRead(miscKey: String) {
        CommonPrefStore.set("misc.new.$miscKey", false)
    }

    @JvmStatic
    fun hasAnyNew(): Boolean {
        // Only "mall" is in KEYS, so this mirrors isMiscNew("mall").
        return KEYS.any { MiscNewMarkStore.isMiscNew(it) }
    }
}
