/*
 * Fades the score fragment's containerView to alpha 0 over 300 ms, then calls ViewFader.setVisible
 * with false on it; both steps stop quietly if the fragment's view is gone.
 */
package com.vallenix.android.zebramath.livecast.fragment

import android.support.constraint.ConstraintLayout
import unnamed.R
import unnamed.ViewFader
import unnamed.setOnAnimationEnd

class InitAnimationAction(private val fragment: ScoreFragment): () -> Unit {
    override fun invoke() {
        val root = fragment.view?.findViewById<ConstraintLayout>(R.id.containerView) ?: return
        root.animate().alpha(0f).setDuration(300).apply {
            setOnAnimationEnd {
                // The view is looked up again because the fragment's view may be destroyed during
                // the 300 ms fade.
                fragment.view?.findViewById<ConstraintLayout>(R.id.containerView)?.let {
                    ViewFader.setVisible(it, false)
                }
            }
        }
    }
}
