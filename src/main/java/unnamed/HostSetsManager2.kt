/*
 * Builds one process-wide HostSets that holds four environment configs, each with a conan entry,
 * and passes host-set changes on to registered callbacks. All of this happens once, when the
 * object is first used. The Builder assembles the configs, the result gets the change listener,
 * and the listener is registered with HostManager. Callbacks can be added but are never removed.
 */
package unnamed

import com.zensazo.android.common.network.host.HostSets
import com.zensazo.android.common.network.host.HostSets.Type

object HostSetsManager2 {

    private val callbacks = mutableListOf<(String) -> Unit>()

    /**
     * The JVM name keeps this getter from clashing with getHostSets() below.
     */
    @get:JvmName("hostSetsValue")
    val hostSets: HostSets

    init {
        val builder = Builder()
        builder.withConanHosts()
        hostSets = builder.build()
        hostSets.setListener(HostSetChangeListener)
        HostManager.getInstance().listener.register(hostSets)
    }

    private object HostSetChangeListener : HostSets.HostChangeListener {
        override fun onHostChanged(hostset: String) {
            // The list is copied under the lock and invoked outside it, so a callback can register
            // another one without concurrent modification and without holding the lock.
            synchronized(callbacks) { callbacks.toList() }.forEach { it.invoke(hostset) }
        }
    }

    fun getHostSets(): HostSets = hostSets

    fun addCallback(callback: (String) -> Unit) {
        synchronized(callbacks) {
            callbacks.add(callback)
        }
    }

    class Builder {
        private val builder = HostSets.Builder()
        private val hostSetMap =
            mutableMapOf(
                Type.DEV.getName() to RequestConfig.Builder().setLabel(Type.DEV.getName()),
                Type.TST.getName() to RequestConfig.Builder().setLabel(Type.TST.getName()),
                Type.PRE.getName() to RequestConfig.Builder().setLabel(Type.PRE.getName()),
                Type.OL.getName() to RequestConfig.Builder().setLabel(Type.OL.getName())
            )

        // Every holder built here talks to the conan host; those that build without asking still get it.
        init {
            withConanHosts()
        }

        fun withConanHosts(): Builder {
            hostSetMap.let {
                it[Type.DEV.getName()]?.addPlainEntry("conan", "localhost:18443")
                it[Type.TST.getName()]?.addPlainEntry("conan", "localhost:18443")
                it[Type.PRE.getName()]?.addPlainEntry("conan", "live.tutor.example")
                it[Type.OL.getName()]?.addPlainEntry("conan", "live.tutor.example")
            }
            return this
        }


        fun build(): HostSets {
            // The map keeps insertion order, so hosts are added as DEV, TST, PRE, OL.
            hostSetMap.forEach {
                builder.withHost(it.value.build())
            }
            return builder.build()
        }
    }
}
