package unnamed

import android.os.Bundle

object BundleHelper {
    /** A Bundle of the string, boolean and number values; null values are left out. */
    fun fromPairs(vararg pairs: Pair<String, Any?>): Bundle {
        val bundle = Bundle()
        for ((key, value) in pairs) {
            when (value) {
                is String -> bundle.putString(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Double -> bundle.putDouble(key, value)
            }
        }
        return bundle
    }
}
