/*
 * Runs when a reward animation ends and works through the fragment's pendingActions list. It plays
 * the next queued animation or, when none remain, hides the reward layouts. The list is read from
 * its end: the last entry is treated as the one just finished and is dropped, and the new last
 * entry plays next.
 */
package com.vallenix.android.zebramath.exhibit.fragment

import android.animation.Animator
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.tencent.rtmp.ui.TXCloudVideoView
import unnamed.ViewIds

class TopRewardAnimEndAction(
    private val fragment: CommentVideoPlayFragment
) : (Animator) -> Unit {
    override fun invoke(p1: Animator) {
        fragment.requireView().findViewById<LottieAnimationView>(ViewIds.rewardAnimView).c()
        fragment.run {
            // An empty list means nothing was queued, so no layout is hidden either.
            if (pendingActions.isNotEmpty()) {
                pendingActions.remove(pendingActions.last())
                if (pendingActions.isNotEmpty()) {
                    val nextAnimInfo = pendingActions.last()
                    playRewardAnimation(
                        nextAnimInfo.remarkId,
                        nextAnimInfo.actionId,
                        nextAnimInfo.index,
                        nextAnimInfo.count
                    )
                } else {
                    val videoView: TXCloudVideoView =
                        requireView().findViewById(ViewIds.videoView)
                    if (videoView.getVisibility() == View.VISIBLE) {
                        // The reward layouts are hidden half a second later, and only while the
                        // video view is visible.
                        videoView.postDelayed(
                            Runnable {
                                rewardAppreciateLayout.visibility = View.GONE
                                rewardCoinLayout.visibility = View.GONE
                            }, 500
                        )
                    }
                }
            }
        }
    }
}
