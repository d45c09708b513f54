/*
 * Lets this package name the lesson view's LessonEmptyViewModel_ without importing it.
 */
package unnamed

typealias LessonEmptyViewModel_ = com.vallenix.android.zebramath.lesson.view.LessonEmptyViewModel_
