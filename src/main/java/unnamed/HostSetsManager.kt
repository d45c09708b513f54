package unnamed

import com.zensazo.android.common.network.host.HostSets

object HostSetsManager {
    private var hostSets: HostSets? = null

    /**
     * Built on each read from the current host set, not cached.
     */
    val apeBaseUrl: String
        get() {
            val host = hostSets?.currentHost?.getValue("ape")
            return "https://$host"
        }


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
