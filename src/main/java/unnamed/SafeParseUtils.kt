package unnamed

object SafeParseUtils {
    /** The decimal number in text, or 0 when it is missing or not a number. */
    @JvmStatic
    fun toInt(text: String?): Int = text?.trim()?.toIntOrNull() ?: 0
}
