/*
 * Lets code in this package name the shared view's model class directly.
 */
package unnamed

typealias NoMoreModel_ = com.vallenix.android.zebramath.view.NoMoreModel_
