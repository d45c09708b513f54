/*
 * Holds service app ids, keys and a package mode; the setters are private, so other code can only
 * read them, and the two flags below are derived from mode.
 */
package com.vallenix.android.zebramath.config

import com.zensazo.android.common.data.BaseData

/**
 * App configuration: service app ids and package mode.
 */
class UniConfig : BaseData() {
    var buglyAppId: String? = null
        private set
    var buglyTestAppId: String? = null
        private set
    var miServiceAppId: String? = null
        private set
    var miServiceAppKey: String? = null
        private set
    var miServiceTestAppId: String? = null
        private set
    var miServiceTestAppKey: String? = null
        private set
    var mode: PackageMode? = null
        private set

    val isDebug: Boolean
        get() = mode == PackageMode.DEBUG
    /**
     * A null mode counts as not online, since null != ONLINE, while isDebug stays false.
     */
    val isNotOnline: Boolean
        get() = mode != PackageMode.ONLINE

    enum class PackageMode {
        DEBUG, TEST, ONLINE
    }
}
