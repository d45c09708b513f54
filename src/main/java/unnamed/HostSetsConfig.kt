package unnamed

import com.zensazo.android.common.network.host.HostSets
import com.zensazo.android.common.network.host.HostSets.Type

/**
 * Host sets of one API holder: [Builder.sets] holds one RequestConfig builder per environment
 * (dev, test, pre, online) for the holder to fill; withDefaultHosts adds the "conan" host.
 */
class HostSetsConfig {
    class Builder {
        val sets: MutableMap<String, RequestConfig.Builder> = linkedMapOf(
                Type.DEV.getName() to RequestConfig.Builder().setLabel(Type.DEV.getName()),
                Type.TST.getName() to RequestConfig.Builder().setLabel(Type.TST.getName()),
                Type.PRE.getName() to RequestConfig.Builder().setLabel(Type.PRE.getName()),
                Type.OL.getName() to RequestConfig.Builder().setLabel(Type.OL.getName()))

        /** DEV and TST share the test host, PRE and OL the production one (as HostSetsManager2). */
        fun withDefaultHosts(): Builder {
            sets[Type.DEV.getName()]?.addPlainEntry("conan", "localhost:18443")
            sets[Type.TST.getName()]?.addPlainEntry("conan", "localhost:18443")
            sets[Type.PRE.getName()]?.addPlainEntry("conan", "live.tutor.example")
            sets[Type.OL.getName()]?.addPlainEntry("conan", "live.tutor.example")
            return this
        }

        fun build(): HostSets {
            val builder = HostSets.Builder()
            sets.values.forEach { builder.withHost(it.build()) }
            return builder.build()
        }
    }
}
