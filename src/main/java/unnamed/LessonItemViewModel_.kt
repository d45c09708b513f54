/*
 * Lets this package name the lesson view's LessonItemViewModel_ without importing it.
 */
package unnamed

typealias LessonItemViewModel_ = com.vallenix.android.zebramath.lesson.view.LessonItemViewModel_
