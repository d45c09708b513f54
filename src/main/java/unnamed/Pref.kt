/*
 * Holds one preference row: a key and its nullable stored string value.
 */
package unnamed

data class Pref(
        var key: String,
        var value: String?
)
