/*
 * Lets code in this package name the misc view's model class directly.
 */
package unnamed

typealias MiscItemViewModel_ = com.vallenix.android.zebramath.misc.view.MiscItemViewModel_
