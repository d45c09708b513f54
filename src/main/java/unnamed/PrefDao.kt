/*
 * Storage contract for Pref rows, read and deleted by key and written by upsert.
 */
package unnamed

abstract class PrefDao : UpsertHandler<Pref>() {
    abstract fun get(key: String): String?

    abstract fun remove(key: String)
}
