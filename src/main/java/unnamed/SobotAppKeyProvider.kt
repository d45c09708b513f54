package unnamed

/**
 * No customer-service app key ships with this build; the SDK stand-in needs none.
 */
object SobotAppKeyProvider {
    fun getSobotAppKey(): String = ""
}
