/*
 * Exposes the misc view package's UserLoginViewModel_ here under the same name.
 */
package unnamed

typealias UserLoginViewModel_ = com.vallenix.android.zebramath.misc.view.UserLoginViewModel_
