/*
 * Locks the fragment's controls while an animation runs. On start it calls ViewFader.fade on the
 * control container with false and hides both comment reward layouts, but only when pendingActions
 * is empty. On end it calls onSeekProgress(0.01f) and then unlocks the controls.
 */
package com.vallenix.android.zebramath.exhibit.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.FrameLayout
import unnamed.R
import unnamed.ViewFader

class ControlContainerAnimListener(private val fragment: CommentVideoPlayFragment) :
    AnimatorListenerAdapter() {

  override fun onAnimationStart(animation: Animator?) {
    fragment.view?.findViewById<FrameLayout>(R.id.controlContainer)?.let {
      ViewFader.fade(it, false)
    }
    fragment.setControlsLocked(true)
    if (fragment.pendingActions.isEmpty()) {
      fragment.commentRewardAppreciateLayout.visibility = View.GONE
      fragment.commentRewardCoinLayout.visibility = View.GONE
    }
  }

  override fun onAnimationEnd(animation: Animator?) {
    fragment.apply {
      onSeekProgress(0.01f)
      setControlsLocked(false)
    }
  }
}
