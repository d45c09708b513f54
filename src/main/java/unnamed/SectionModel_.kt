/*
 * Lets this package use LessonSectionModel_ under the name SectionModel_.
 */
package unnamed

typealias SectionModel_ = com.vallenix.android.zebramath.lesson.view.LessonSectionModel_
