/*
 * Keeps a lesson list in LessonState from two sources: on creation it reads cached lessons from
 * the database, then fetches them from LessonApi. A successful fetch is saved back to the database
 * and replaces the list; any other result updates only request, so the last list stays in state.
 */
package com.vallenix.android.zebramath.lesson.viewmodel

import com.airbnb.mvrx.Success
import com.vallenix.android.mvrx.MvRxViewModel
import com.vallenix.android.zebramath.lesson.api.LessonApi
import com.vallenix.android.zebramath.storage.AppDatabase
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import unnamed.LessonSaveTask
import com.airbnb.mvrx.Loading

class LessonViewModel(initialState: LessonState) :
    MvRxViewModel<LessonState>(initialState), KoinComponent {
    private val db: AppDatabase by inject()

    init {
        // Cached lessons are shown only while no fetched list is present
        Observable.fromCallable {
            db.lessonDao().lessons
        }.execute {
            if (it is Success && lessons == null)
                copy(lessons = it.invoke())
            else
                this
        }
        fetchLessons()
    }

    fun fetchLessons() {
        withState {
            if (it.request is Loading) return@withState

            // Because of the safe calls, nothing is requested when commodityService is null.
            LessonApi.commodityService?.getLessons()
                ?.subscribeOn(Schedulers.io())
                ?.execute {
                    if (it is Success) {
                        // The fetched list is saved in one transaction before it is published; a
                        // null result is saved as an empty list.
                        db.runInTransaction(LessonSaveTask(db, it.invoke() ?: listOf()))
                        copy(request = it, lessons = it.invoke())
                    } else {
                        // Loading and Fail change only request, so any lessons already held are
                        // kept.
                        copy(request = it)
                    }

                }
        }
    }
}
