/*
 * Loads the user's purchased lessons on creation and, once a lesson is selected, fetches that
 * lesson's weeks of missions. Each request runs on the IO scheduler through execute, which writes
 * Loading, then Success or Fail, into CurriculumState. A request is skipped while the same one is
 * still Loading. refreshMissions does nothing until setSelectedLesson has set a lesson.
 */
package com.vallenix.android.zebramath.curriculum.viewmodel

import com.vallenix.android.mvrx.MvRxViewModel
import com.vallenix.android.zebramath.curriculum.api.CurriculumApi
import com.vallenix.android.zebramath.curriculum.data.UserLesson
import com.airbnb.mvrx.Loading
import io.reactivex.schedulers.Schedulers
import com.airbnb.mvrx.Success

class CurriculumViewModel(initialState: CurriculumState): MvRxViewModel<CurriculumState>(initialState) {
    init {
        getPurchasedLessons()
    }

    fun getPurchasedLessons() {
        withState {
            // Without this guard, a second call would start a duplicate request.
            if (it.lessonRequest is Loading) {
                return@withState
            }
            CurriculumApi.lessonService.getPurchasedLessons()
                .subscribeOn(Schedulers.io())
                .execute {
                    // Only Success replaces lessonList, so on Loading or Fail the previous list
                    // stays, and a null bundle yields an empty list.
                    if (it is Success) {
                        copy(
                            lessonRequest = it,
                            lessonList = it()?.userLessons ?: listOf()
                        )
                    } else {
                        copy(lessonRequest = it)
                    }
                }
        }
    }

    // A quiet refresh is tracked in backgroundRefreshRequest instead of missionRequest
    fun refreshMissions(quietly: Boolean = false) {
        withState {
            // Without a selected lesson there is no lessonId or level to request.
            if (it.selectedLesson == null) {
                return@withState
            }
            // Quiet and normal refreshes are guarded separately, so one of each can be in flight
            // at the same time.
            if (quietly && it.backgroundRefreshRequest is Loading) {
                return@withState
            }
            if (!quietly && it.missionRequest is Loading) {
                return@withState
            }
            CurriculumApi.curriculumService.getMissions(
                lessonId = it.selectedLesson.lessonId,
                level = it.selectedLesson.level)
                .subscribeOn(Schedulers.io())
                .execute {
                    // Either kind of refresh overwrites weekList on Success, so whichever finishes
                    // last sets the weeks.
                    if (it is Success) {
                        if (quietly) {
                            copy(
                                backgroundRefreshRequest = it,
                                weekList = it()?.weeks ?: listOf()
                            )
                        } else {
                            copy(
                                missionRequest = it,
                                weekList = it()?.weeks ?: listOf()
                            )
                        }
                    } else {
                        if (quietly) {
                            copy(backgroundRefreshRequest = it)
                        } else {
                            copy(missionRequest = it)
                        }
                    }
                }
        }
    }

    fun setSelectedLesson(lesson: UserLesson?) {
        setState {
            copy(selectedLesson = lesson)
        }
    }
}
