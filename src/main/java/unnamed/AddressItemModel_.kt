/*
 * Lets code in this package use the logistics view's AddressItemModel_ under the same short name.
 */
package unnamed

typealias AddressItemModel_ = com.vallenix.android.zebramath.logistics.view.AddressItemModel_
