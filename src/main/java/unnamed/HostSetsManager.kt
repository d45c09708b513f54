package unnamed

import com.zensazo.android.common.network.host.HostSets

object HostSetsManager {
    private var hostSets: HostSets? = null

    /**
     * Built on each read from the current host set, not cached.
     */
    @get:JvmName("apeBaseUrlValue")
    val apeBaseUrl: String
        get() {
            val host = hostSets?.currentHost?.getValue("ape")
            return "https://$host"
        }


    fun getApeBaseUrl(): String = apeBaseUrl

    /** The conan host sets, which the conan services build their urls from. */
    fun getHostSets(): HostSets = HostSetsManager2.hostSets

    /** Called with the new host set name whenever the hosts change. */
    fun addCallback(callback: (String) -> Unit) = HostSetsManager2.addCallback(callback)

    fun initHostSets() {
        hostSets = HostConfig2.HostSetsBuilder()
                .useApeHosts()
                .useCdnHosts()
                .useGalleryHosts()
                .usePlanetHosts()
                .useContentHosts()
                .build()

        // The listener is told right after the new set is built.
        HostManager.getInstance().listener.onHostSetsChanged(hostSets)
    }

    fun switchToTestHosts() {
        HostManager.getInstance().applyHost(HostSets.Type.TST.getName())
    }

    fun switchToOnlineHosts() {
        HostManager.getInstance().applyHost(HostSets.Type.OL.getName())
    }

}
