/*
 * Lets this package use the curriculum view's TaskItemModel_ under the same name.
 */
package unnamed

typealias TaskItemModel_ = com.vallenix.android.zebramath.curriculum.view.TaskItemModel_
