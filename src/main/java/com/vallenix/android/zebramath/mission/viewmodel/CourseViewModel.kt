/*
 * Updates CourseState through MvRx setState. Each reducer returns a copy of the current state with
 * only the named flags changed, so all other fields keep their values.
 */
package com.vallenix.android.zebramath.mission.viewmodel

import com.vallenix.android.mvrx.MvRxViewModel

class CourseViewModel(initialState: CourseState) : MvRxViewModel<CourseState>(initialState) {
    fun setVideoAndQuestion(video: Boolean, question: Boolean) {
        setState {
             copy(video = video, question = question)
        }
    }

    fun setWaiting(waiting: Boolean) {
       setState {
           copy(waiting = waiting)
       }
    }

    /** The video-to-question transition has played once; it does not play again. */
    fun markTransitionShown() {
        setState {
            copy(transitionShown = true)
        }
    }
}
