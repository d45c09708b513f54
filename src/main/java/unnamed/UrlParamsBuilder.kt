/*
 * Appends key and value pairs to a URL as query parameters, joined with & when a ? is already
 * present. For example, "a".appendParams("k", 1) gives "a?k=1".
 */
package unnamed

fun String.appendParams(vararg params: Any): String {
    val url = StringBuilder(this)

    if (url.contains('?')) {
        url.append('&')
    } else {
        url.append('?')
    }

    // Arguments are read two at a time, so an odd count throws when the code reads past the last
    // key.
    for (i in params.indices step 2) {
        url.append(params[i])
        url.append('=')
        url.append(params[i + 1])
        url.append('&')
    }
    // With no params, this strips the ? or & just added and returns the input unchanged.
    url.setLength(url.length - 1) // remove the last &

    return url.toString()
}
