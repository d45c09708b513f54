/*
 * This name refers to the lesson view package's OutlineDetailItemModel_ class.
 */
package unnamed

typealias OutlineMonthDetailItemModel_ = com.vallenix.android.zebramath.lesson.view.OutlineDetailItemModel_
