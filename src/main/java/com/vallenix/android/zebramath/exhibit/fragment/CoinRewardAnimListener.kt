/*
 * Handles the end or cancellation of the reward animation for a coin reward, in the same way as
 * the appreciate listener but with the coin layout and counter. Cancelling hides and stops the
 * Lottie view and empties pendingActions. Ending reveals rewardCoinLayout and adds coinCount to
 * the fragment's rewardCoinCount.
 */
package com.vallenix.android.zebramath.exhibit.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import unnamed.R

class CoinRewardAnimListener(
    private val fragment: CommentVideoPlayFragment, private val coinCount: Int) :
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
      // True is passed only on the first reveal, when the layout was not yet visible.
      if (rewardCoinLayout.visibility != View.VISIBLE) {
        rewardCoinLayout.visibility = View.VISIBLE
        showTopRewardCoinOrLikeAnim(rewardCoinLayout, true)
      } else {
        showTopRewardCoinOrLikeAnim(rewardCoinLayout, false)
      }
      // With rewardCoinCount 10 and coinCount 5, the label then reads 15.
      rewardCoinCount += coinCount
      requireView().findViewById<TextView>(R.id.commentRewardCoinNum).text = rewardCoinCount.toString()
    }
  }

  override fun onAnimationStart(animation: Animator?, isReverse: Boolean) {}
}
