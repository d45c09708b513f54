/*
 * Lets this package name the logistics view's ChangeAddressTipItemModel_ without its full package.
 */
package unnamed

typealias ChangeAddressTipItemModel_ = com.vallenix.android.zebramath.logistics.view.ChangeAddressTipItemModel_
