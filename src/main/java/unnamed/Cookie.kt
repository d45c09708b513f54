/*
 * Mutable cookie entry whose value may be null.
 */
package unnamed

data class Cookie (var key: String, var value: String?)
