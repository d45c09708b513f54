/*
 * Exposes the misc view package's UserInfoViewModel_ here under the same name.
 */
package unnamed

typealias UserInfoViewModel_ = com.vallenix.android.zebramath.misc.view.UserInfoViewModel_
