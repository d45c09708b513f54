package unnamed

/** The server clock store: ServerTime under the name its Kotlin callers use. */
typealias NetworkStore = ServerTime
