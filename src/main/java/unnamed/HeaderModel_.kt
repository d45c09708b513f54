/*
 * Lets callers write HeaderModel_ for the lesson header's Epoxy model class.
 */
package unnamed

typealias HeaderModel_ = com.vallenix.android.zebramath.lesson.view.LessonHeaderViewModel_
