/*
 * Makes the view package's LoadMoreModel_ usable under this package's name.
 */
package unnamed

typealias LoadMoreModel_ = com.vallenix.android.zebramath.view.LoadMoreModel_
