/*
 * Lets this package name the lesson view's LessonSectionModel_ without importing it.
 */
package unnamed

typealias LessonSectionModel_ = com.vallenix.android.zebramath.lesson.view.LessonSectionModel_
