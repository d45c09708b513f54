/*
 * Lets this package use the logistics view's ShipmentItemModel_ under the same name.
 */
package unnamed

typealias ShipmentItemModel_ = com.vallenix.android.zebramath.logistics.view.ShipmentItemModel_
