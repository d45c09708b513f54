/*
 * Gives the logistics view's DefaultAddressItemModel_ a name in this package.
 */
package unnamed

typealias DefaultAddressItemModel_ = com.vallenix.android.zebramath.logistics.view.DefaultAddressItemModel_
