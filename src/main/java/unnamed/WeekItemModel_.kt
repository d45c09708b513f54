/*
 * Exposes the curriculum view package's WeekItemModel_ here under the same name.
 */
package unnamed

typealias WeekItemModel_ = com.vallenix.android.zebramath.curriculum.view.WeekItemModel_
