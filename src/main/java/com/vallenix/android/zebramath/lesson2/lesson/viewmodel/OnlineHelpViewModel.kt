/*
 * Loads a Weixin from LessonApi2 on the io scheduler as soon as the view model is built, and folds
 * each async update into OnlineHelpState.
 */
package com.vallenix.android.zebramath.lesson2.lesson.viewmodel

import com.airbnb.mvrx.BaseMvRxViewModel
import com.vallenix.android.zebramath.lesson2.lesson.api.LessonApi2
import io.reactivex.schedulers.Schedulers
import com.airbnb.mvrx.Success

class OnlineHelpViewModel(initialState: OnlineHelpState): BaseMvRxViewModel<OnlineHelpState>(initialState) {

    init {
        // Runs once per view model creation; a later call to fetchWeixin sends another request.
        fetchWeixin()
    }

    fun fetchWeixin() = withState {
        val request = LessonApi2.lessonService.getWeixin()
                .subscribeOn(Schedulers.io())
        // keep the last loaded weixin until a new one succeeds
        execute(request) { copy(request = it, weixin = if (it is Success) it() else weixin) }
    }
}
