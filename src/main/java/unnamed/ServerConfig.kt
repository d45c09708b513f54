package unnamed

/**
 * The "conan" server of the current host set (HostSetsManager2), for the APIs and pages on it.
 */
object ServerConfig {
    @JvmStatic
    fun getInstance(): ServerConfig = this

    fun getHosts(): RequestConfig = HostSetsManager2.hostSets.currentHost

    @JvmStatic
    fun baseUrl(): String = "https://" + getHosts().getHost("conan")

    @JvmStatic
    fun addHostChangeListener(listener: (String) -> Unit) = HostSetsManager2.addCallback(listener)
}
