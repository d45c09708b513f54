package unnamed

object MiServiceConfig {
    /**
     * Offline mode picks the test id and key. Both getters read the config on every access.
     */
    val miServiceAppId: String?
        get() = if (UniConfigHolder.isOffline()) UniConfigHolder.getConfig().miServiceTestAppId else UniConfigHolder.getConfig().miServiceAppId

    val miServiceAppKey: String?
        get() = if (UniConfigHolder.isOffline()) UniConfigHolder.getConfig().miServiceTestAppKey else UniConfigHolder.getConfig().miServiceAppKey

}
