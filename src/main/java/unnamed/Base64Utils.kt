/*
 * Thin wrapper over android.util.Base64; decode throws IllegalArgumentException on malformed
 * input.
 */
package unnamed

import android.util.Base64

object Base64Utils {
    @JvmStatic
    fun decode(text: String): ByteArray = Base64.decode(text, Base64.DEFAULT)

    /** Single-line Base64, no line breaks. */
    @JvmStatic
    fun encodeToString(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
