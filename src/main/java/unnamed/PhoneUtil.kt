package unnamed

/** Mainland mobile numbers: 11 digits starting with 1. */
object PhoneUtil {
    private val MOBILE = Regex("^1\\d{10}$")

    @JvmStatic
    fun isMobile(phone: String?): Boolean = phone != null && MOBILE.matches(phone)

    @JvmStatic
    fun isValidPhone(phone: String?): Boolean = isMobile(phone?.trim())
}
