/*
 * Here CommodityModel_ is the lesson view's LessonItemViewModel_, not a class of its own.
 */
package unnamed

typealias CommodityModel_ = com.vallenix.android.zebramath.lesson.view.LessonItemViewModel_
