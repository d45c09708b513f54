/*
 * Supplies the MiService app id and key, taking the test values when UniConfigHolder reports
 * offline and the normal ones otherwise.
 */
package unnamed

object MiServiceConfig {
    val miServiceAppId: String?
        get() = if (UniConfigHolder.isOffline) UniConfigHolder.config.miServiceTestAppId else UniConfigHolder.config.miServiceAppId

    val miServiceAppKey: String?
        get() = if (UniConfigHolder.isOffline) UniConfigHolder.config.miServiceTestAppKey else UniConfigHolder.config.miServiceAppKey

}
