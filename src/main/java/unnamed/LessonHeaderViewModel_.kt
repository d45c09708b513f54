/*
 * Lets this package name the lesson view's LessonHeaderViewModel_ without importing it.
 */
package unnamed

typealias LessonHeaderViewModel_ = com.vallenix.android.zebramath.lesson.view.LessonHeaderViewModel_
