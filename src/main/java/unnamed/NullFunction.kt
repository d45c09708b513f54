/*
 * Function value that ignores its argument and always returns null.
 */
package unnamed

internal val NullFunction: (Any) -> Any? = { null }
