/*
 * Lets this package write KStateProperty for Kotlin's one-property reflection type.
 */
package unnamed

typealias KStateProperty<T, V> = kotlin.reflect.KProperty1<T, V>
