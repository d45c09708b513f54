/*
 * Handles the end or cancellation of the reward animation for an appreciate reward. Cancelling
 * hides and stops the Lottie view and empties the fragment's pendingActions. Ending hides it,
 * shows the appreciate layout and adds this listener's appreciateCount to the fragment's running
 * rewardAppreciateCount.
 */
package com.vallenix.android.zebramath.exhibit.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import unnamed.R

class AppreciateRewardAnimListener(
    private val fragment: CommentVideoPlayFragment, private val appreciateCount: Int) :
    AnimatorListenerAdapter() {

  override fun onAnimationCancel(animation: Animator?) {
    fragment.apply {
      requireView().findViewById<LottieAnimationView>(R.id.rewardAnimView).visibility = View.GONE
      requireView().findViewById<LottieAnimationView>(R.id.rewardAnimView).clearAnimation()
      requireView().findViewById<LottieAnimationView>(R.id.rewardAnimView).c()
      pendingActions.clear()
    }
  }

  override fun onAnimationEnd(animation: Animator?) {
    fragment.apply {
      requireView().findViewById<LottieAnimationView>(R.id.rewardAnimView).visibility = View.GONE
      // The second argument is true only when the layout was hidden until now and is being
      // revealed.
      if (rewardAppreciateLayout.visibility != View.VISIBLE) {
        rewardAppreciateLayout.visibility = View.VISIBLE
        showTopRewardCoinOrLikeAnim(rewardAppreciateLayout, true)
      } else {
        showTopRewardCoinOrLikeAnim(rewardAppreciateLayout, false)
      }
      // Counts build up across rewards: a total of 3 plus an appreciateCount of 2 shows 5 in the
      // label.
      rewardAppreciateCount += appreciateCount
      requireView().findViewById<TextView>(R.id.commentRewardAppreciateNum).text = rewardAppreciateCount.toString()
    }
  }

  override fun onAnimationStart(animation: Animator?, isReverse: Boolean) {}
}
