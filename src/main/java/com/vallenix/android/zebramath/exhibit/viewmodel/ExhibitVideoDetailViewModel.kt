/*
 * Loads one video's details as soon as the view model is created and sends like or dislike
 * requests, folding each result into ExhibitVideoDetailState. Both requests run on the IO
 * scheduler through MvRx execute, which passes Loading and then Success or Fail to the reducer
 * block.
 */
package com.vallenix.android.zebramath.exhibit.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.vallenix.android.zebramath.exhibit.api.DouyinApi
import com.vallenix.android.zebramath.exhibit.data.Video
import com.vallenix.android.zebramath.retrofit.ResponseFailException
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import unnamed.RxCalls

class ExhibitVideoDetailViewModel constructor(initialState: ExhibitVideoDetailState) : BaseMvRxViewModel<ExhibitVideoDetailState>(initialState, debugMode = false) {

    init {
        // The fetch starts on construction, using the videoId from the initial state.
        loadData()
    }

    fun loadData() {
        withState { state: ExhibitVideoDetailState ->
            val id = state.videoId
            // The progress is captured at call time and copied onto the loaded video's
            // progressTime. For example, an initialProgress of 1500 gives a progressTime of 1500f.
            // Every branch resets initialProgress to 0, so a later loadData reads 0.
            val progress = state.initialProgress
            RxCalls.asObservable(DouyinApi.douyinService.fetchVideoDetail(id))
                    .subscribeOn(Schedulers.io())
                    .execute { async: Async<Video> ->
                        when {
                            // On success, videoId is replaced by the returned video's id, or -1
                            // when the result is null.
                            async is Success -> copy(
                                    videoId = async()?.id ?: -1L,
                                    initialProgress = 0,
                                    missionId = this.missionId,
                                    fromType = this.fromType,
                                    video = async().let { video -> video?.apply { progressTime = progress.toFloat() } },
                                    videoAsync = async,
                                    videoDeleted = false
                            )
                            // A failure carrying ResponseFailException is treated as a deleted
                            // video. Other failures and Loading also clear the video but leave
                            // videoDeleted false.
                            async is Fail && async.error is ResponseFailException -> copy(
                                    videoId = this.videoId,
                                    initialProgress = 0,
                                    missionId = this.missionId,
                                    fromType = this.fromType,
                                    video = null,
                                    videoAsync = async,
                                    videoDeleted = true
                            )
                            else -> copy(
                                    videoId = this.videoId,
                                    initialProgress = 0,
                                    missionId = this.missionId,
                                    fromType = this.fromType,
                                    video = null,
                                    videoAsync = async,
                                    videoDeleted = false
                            )
                        }
                    }
        }
    }

    fun performLikeOrDislike(goingToLike: Boolean, callback: (() -> Unit)?) {
        withState { state: ExhibitVideoDetailState ->
            val video = state.video ?: return@withState
            val id = video.id
            val call = if (goingToLike) DouyinApi.douyinService.like(id)
            else DouyinApi.douyinService.dislike(id)
            RxCalls.asObservable(call)
                    .subscribeOn(Schedulers.io())
                    .execute { async: Async<ResponseBody> ->
                        if (async !is Loading) {
                            // The callback runs on success and on failure alike, so the caller
                            // cannot tell which happened.
                            callback?.invoke()
                        }
                        // Returning the receiver unchanged leaves the state as it was; the request
                        // only triggers the callback.
                        this
                    }
        }
    }
}
