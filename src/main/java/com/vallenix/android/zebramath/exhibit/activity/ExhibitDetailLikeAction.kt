/*
 * Handles a like-button press on a show by flipping its like flag in memory, adjusting the like
 * count and the list of liker avatars by the current user's avatar, and logging a frog event with
 * likeStatus 1 for a like or 2 for an unlike. It then sends postLike or deleteLike to the server,
 * and both success callbacks are empty.
 */
package com.vallenix.android.zebramath.exhibit.activity

import com.vallenix.android.zebramath.exhibit.api.ShowApi
import com.vallenix.android.zebramath.exhibit.data.Show
import unnamed.ApiCallback
import unnamed.DelayedTasks
import unnamed.UserSession

/**
 * Toggles the like state of [show], updates the local like list and count, and sends it to the server.
 */
internal class ExhibitDetailLikeAction(
        private val activity: ExhibitDetailActivity,
        private val show: Show?
) : () -> Unit {

    override fun invoke() {
        // The flag is set on the first call, so only a call made while isTestRecordPassed is false
        // does anything; later calls return unchanged until something else clears it.
        if (!activity.isTestRecordPassed) {
            activity.isTestRecordPassed = true

            show?.let { show ->
                val frogData = activity.buildShowFrogData(show, "likeButton")
                if (show.like) {
                    // Works on a copy of the avatar list; a null list stays null.
                    show.likeImageUrls = show.likeImageUrls?.toMutableList()?.apply {
                        remove(UserSession.instance.getProfile()?.avatarUrl)
                    }
                    show.likeCount--
                    show.like = false

                    activity.likeUsersView?.bindUsers(show.likeImageUrls)

                    frogData.extra("likeStatus", 2)

                    activity.getFrog().log(frogData)

                    activity.openReportList()
                    ShowApi.deleteLike(show.id)
                            .call(activity.ytkActivity, ApiCallback(
                                    onSuccess = {}
                            ))
                } else {
                    show.likeImageUrls = show.likeImageUrls?.toMutableList()?.apply {
                        // Inserting at index 0 puts the current user first among the likers.
                        add(0, UserSession.instance.getProfile()?.avatarUrl)
                    }
                    show.likeCount++
                    activity.remarkAdapter.notifyDataSetChanged()
                    show.like = true

                    frogData.extra("likeStatus", 1)

                    activity.getFrog().log(frogData)

                    DelayedTasks.post {
                    }
                    activity.openReportList()
                    ShowApi.postLike(show.id)
                            .call(activity.ytkActivity, ApiCallback(
                                    onSuccess = {}
                            ))
                }
            }
        }
    }
}
